/*
 * Plain holder for one notification's fields. deleteFiles removes the fileName.zip archive and the
 * fileName entry under directory, and logs a warning for each removal that fails rather than
 * throwing.
 */
package com.fenvovel.app.android.tnn;

import android.util.Log;

import java.io.File;

final class NotificationInfo
{
  String content;
  File directory;
  String extra;
  String fileName;
  int priority;
  String title;
  String type;
  String url;
  
  final void deleteFiles()
  {
    if (!new File(this.directory, this.fileName + ".zip").delete()) {
      Log.w("NotificationService", this.fileName + ".zip file deleted : false");
    }
    // directory and fileName must be set before this call; a null fileName makes this File
    // constructor throw.
    File localFile = new File(this.directory, this.fileName);
    if (!NotificationService.deleteRecursively(localFile)) {
      Log.w("NotificationService", this.fileName + " file deleted : false");
    }
  }
}
