/*
 * Accepts .notificate files except those whose names begin with the current notification's
 * fileName; the service argument is not kept.
 */
package com.fenvovel.app.android.tnn;

import java.io.File;
import java.io.FilenameFilter;

final class NotificateFileFilter
  implements FilenameFilter
{
  private NotificationInfo info;
  
  NotificateFileFilter(NotificationService service, NotificationInfo info)
  {
    this.info = info;
  }
  
  @Override
  public final boolean accept(File dir, String name)
  {
    String str = this.info.fileName;
    // With fileName "n42": "n7.notificate" is accepted, "n42.notificate" is rejected, and "n7.zip"
    // is rejected.
    return (name.endsWith(".notificate")) && (!name.startsWith(str));
  }
}
