/*
 * Runnable that DownloadProgressWidget.onResultCode posts to the UI thread. It passes the stored
 * message, whose holder is the status code, to the widget's action listener.
 */
package com.fenvovel.module.mapdatamanager;

import com.fenvovel.tnui.core.CoreMessage;

final class ShowProgressRunnable implements Runnable
{
   private DownloadProgressWidget owner;
   private CoreMessage message;

   ShowProgressRunnable(DownloadProgressWidget downloadProgressWidget, CoreMessage coreMessage)
   {
      this.owner = downloadProgressWidget;
      this.message = coreMessage;
   }

   @Override
   public final void run()
   {
      owner.actionListener.handleEvent(this.message);
   }
}
