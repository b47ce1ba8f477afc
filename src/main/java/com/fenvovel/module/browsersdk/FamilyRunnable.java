/*
 * Posts event 2026015, which BrowserPage routes to starting the family locator screen.
 */
package com.fenvovel.module.browsersdk;

final class FamilyRunnable implements Runnable
{
  private BrowserSdkModel handler;

  FamilyRunnable(BrowserSdkModel browserSdkModel)
  {
    this.handler = browserSdkModel;

  }

  @Override
  public final void run()
  {
      this.handler.postModelEvent(2026015);
  }
}
