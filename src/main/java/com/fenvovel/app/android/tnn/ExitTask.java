/*
 * Background step of shutdown. After a 1.5 s pause it either hands the exit to
 * AppLifecycleManager, or finishes the activity and dismisses the progress dialog through
 * DismissDialogTask.
 */
package com.fenvovel.app.android.tnn;

import android.app.ProgressDialog;

import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.logger.Log2;

final class ExitTask
  implements Runnable
{
  private FenvoVel nav;
  private boolean logout;
  /**
   * Package-visible so DismissDialogTask can dismiss it.
   */
  final ProgressDialog dialog;
  
  ExitTask(FenvoVel nav, boolean logout, ProgressDialog dialog)
  {
    this.nav = nav;
    this.logout = logout;
    this.dialog = dialog;
  }
  
  @Override
  public final void run()
  {
    try
    {
      Thread.sleep(1500L);
    }
    catch (InterruptedException localInterruptedException)
    {
      Log2.logError(getClass().getName(), localInterruptedException);
    }
    finally
    {
      // Runs in the finally block, so the exit goes ahead whether or not the sleep was
      // interrupted; an interrupt only shortens the pause and is logged.
      if (this.logout)
      {
        AppLifecycleManager.getInstance().exit(false, null);
      }
      else
      {
        // Only this branch dismisses the dialog; the logout branch leaves it untouched here.
        this.nav.finish();
        this.nav.runOnUiThread(new DismissDialogTask(this));
      }
    }
  }
}
