/*
 * Posts event 2026021, which BrowserPage routes to its offline map step and recommend hint.
 */
package com.fenvovel.module.browsersdk;

final class OfflineMapTask implements Runnable
{
  private BrowserSdkModel handler;

  OfflineMapTask(BrowserSdkModel browserSdkModel)
  {
    this.handler = browserSdkModel;

  }

  @Override
  public final void run()
  {
    this.handler.postModelEvent(2026021);
  }
}
