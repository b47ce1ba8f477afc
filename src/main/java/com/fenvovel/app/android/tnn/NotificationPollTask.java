/*
 * Long-running poll loop for NotificationService. It waits, calls initPolling, then polls once per
 * cycle and skips results whose fileName equals lastFileName. OPEN_LOCAL_URL entries go through
 * handleLocalUrl, which can stop them from being shown. Each remaining result is posted as a
 * system notification, and then the loop waits again.
 */
package com.fenvovel.app.android.tnn;

import android.app.Notification;
import android.app.NotificationManager;

final class NotificationPollTask
  implements Runnable
{
  private NotificationService service;
  
  NotificationPollTask(NotificationService paramNotificationService)
  {
    this.service = paramNotificationService;
  }
  
  @Override
  public final void run()
  {
    // 600000 ms is 10 minutes before the first poll.
    this.service.pause(600000L);
    this.service.initPolling();
    // Checks for a new notification once a day, forever
    for (;;)
    {
      NotificationInfo localNotificationInfo = this.service.pollNotification();
      // lastFileName must be non-null, since equals is called on it; this loop writes
      // currentFileName but does not change lastFileName.
      if ((localNotificationInfo != null) && (!this.service.lastFileName.equals(localNotificationInfo.fileName)))
      {
        this.service.currentFileName = localNotificationInfo.fileName;
        boolean bool = true;
        String str = localNotificationInfo.type;
        if ("OPEN_LOCAL_URL".equals(str))
        {
          // Local-URL entries are resolved against the service's files directory, and
          // handleLocalUrl's result decides whether they are shown.
          localNotificationInfo.directory = this.service.getFilesDir();
          bool = this.service.handleLocalUrl(localNotificationInfo);
        }
        if (bool)
        {
          NotificationManager localNotificationManager = (NotificationManager)this.service.getSystemService("notification");
          Notification localNotification = this.service.buildNotification(localNotificationInfo);
          // The fixed tag and id 0 mean each new notification replaces the previous one instead of
          // stacking.
          localNotificationManager.notify("te1enav", 0, localNotification);
        }
      }
      // 86400000 ms is 24 hours; the same wait follows a null or repeated result.
      this.service.pause(86400000L);
    }
  }
}
