/*
 * Records the recommend-friends entry, then posts event 2026016, which BrowserPage routes to
 * opening the recommend module and releasing itself.
 */
package com.fenvovel.module.browsersdk;

import com.fenvovel.app.AppDispatcher;

final class RecommendFriendsTask implements Runnable
{
  private BrowserSdkModel handler;

  RecommendFriendsTask(BrowserSdkModel browserSdkModel)
  {
    this.handler = browserSdkModel;

  }

  @Override
  public final void run()
  {
    AppDispatcher.enter_recommend_friends();

      this.handler.postModelEvent(2026016);
  }
}
