/*
 * Dismisses the progress dialog held by an ExitTask; ExitTask posts this with runOnUiThread so the
 * dismissal happens on the UI thread.
 */
package com.fenvovel.app.android.tnn;

final class DismissDialogTask
  implements Runnable
{
  private ExitTask task;
  
  DismissDialogTask(ExitTask paramExitTask)
  {
    this.task = paramExitTask;
  }
  
  @Override
  public final void run()
  {
    this.task.dialog.dismiss();
  }
}
