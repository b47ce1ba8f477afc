package com.fenvovel.app.android.tnn;

import java.io.File;
import java.io.FilenameFilter;

final class NotificateFileFilter
  implements FilenameFilter
{
  private NotificationInfo info;
  
  NotificateFileFilter(NotificationService paramNotificationService, NotificationInfo paramNotificationInfo)
  {
    this.info = paramNotificationInfo;
  }
  
  /**
   * Keeps ".notificate" files except those whose name starts with the current notification's
   * fileName. The service argument is not stored.
   */
  @Override
  public final boolean accept(File paramFile, String paramString)
  {
    String str = this.info.fileName;
    return (paramString.endsWith(".notificate")) && (!paramString.startsWith(str));
  }
}
