/*
 * Acts as an uncaught-exception handler and logs every crash. If the throwable's cause is an
 * AppExitException, it schedules a restart and exits; otherwise it kills the process outright.
 */
package com.fenvovel.app.android.tnn;

import android.app.AlarmManager;
import android.os.Process;

import com.fenvovel.logger.Log2;

final class CrashHandler
  implements Thread.UncaughtExceptionHandler
{
  private FenvoVel nav;
  
  CrashHandler(FenvoVel paramFenvoVel)
  {
    this.nav = paramFenvoVel;
  }
  
  @Override
  public final void uncaughtException(Thread paramThread, Throwable paramThrowable)
  {
    Log2.logError("UncaughtException", paramThrowable);
    // Only the direct cause is checked, so an AppExitException thrown by itself, or nested deeper,
    // takes the kill path.
    if ((paramThrowable.getCause() != null) && ((paramThrowable.getCause() instanceof AppExitException)))
    {
      // Cleared so any exception raised while shutting down goes to the platform default instead
      // of re-entering this handler.
      Thread.setDefaultUncaughtExceptionHandler(null);
      AlarmManager localAlarmManager = (AlarmManager)this.nav.getSystemService("alarm");
      // Type 1 is AlarmManager.RTC_WAKEUP, so the restart intent fires 1500 ms after now on the
      // wall clock, after System.exit below has ended the process.
      localAlarmManager.set(1, 1500L + System.currentTimeMillis(), this.nav.restartIntent);
      System.exit(0);
      return;
    }
    Process.killProcess(Process.myPid());
  }
}
