/*
 * Posts event 2026019, which BrowserPage's route table maps to target 1.
 */
package com.fenvovel.module.browsersdk;

final class SessionTask implements Runnable
{
  private BrowserSdkModel handler;

  SessionTask(BrowserSdkModel browserSdkModel)
  {
    this.handler = browserSdkModel;

  }

  @Override
  public final void run()
  {
      this.handler.postModelEvent(2026019);
  }
}
