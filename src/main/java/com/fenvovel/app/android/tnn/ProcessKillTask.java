package com.fenvovel.app.android.tnn;

import android.os.Process;

final class ProcessKillTask
  implements Runnable
{
  ProcessKillTask(FenvoVel paramFenvoVel) {}
  
  /**
   * Kills the current process. The FenvoVel constructor argument is ignored.
   */
  @Override
  public final void run()
  {
    Process.killProcess(Process.myPid());
  }
}
