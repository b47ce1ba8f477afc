/*
 * Records the feedback page entry, then posts event 2026017, which BrowserPage routes to opening
 * feedback.
 */
package com.fenvovel.module.browsersdk;

import com.fenvovel.app.AppDispatcher;

final class FeedbackTask implements Runnable
{
  private BrowserSdkModel handler;

  FeedbackTask(BrowserSdkModel browserSdkModel)
  {
    this.handler = browserSdkModel;

  }

  @Override
  public final void run()
  {
    AppDispatcher.enter_feedback_page();

      this.handler.postModelEvent(2026017);
  }
}
