/*
 * Runnable that DownloadProgressWidget.onComplete posts to the UI thread. It passes the stored
 * message, whose holder is cancelResId, to the widget's action listener.
 */
package com.fenvovel.module.mapdatamanager;

import com.fenvovel.tnui.core.CoreMessage;

final class ResetProgressRunnable implements Runnable
{
   private DownloadProgressWidget owner;
   private CoreMessage message;

   ResetProgressRunnable(DownloadProgressWidget ResetProgressWidget, CoreMessage coreMessage)
   {
      this.owner = ResetProgressWidget;
      this.message = coreMessage;
   }

   @Override
   public final void run()
   {
      owner.actionListener.handleEvent(this.message);
   }
}
