/*
 * A never-ending task loop submitted by NetworkSettingController.startDeployTask: isStopped always
 * returns false and stop does nothing. On each pass, if NetworkManager is bound, it calls
 * isAvailable on the bound service and ignores the result.
 */
package com.fenvovel.module.networksetting;

import com.fenvovel.comm.android.NetworkManager;
import com.fenvovel.threadpool.TaskLoop;

final class DeployTaskCallback
  implements TaskLoop
{
  DeployTaskCallback(NetworkSettingController controller)
  {
  }

  @Override
  public final boolean isStopped()
  {
    return false;
  }

  @Override
  public final void runLoop(int loopIndex)
  {
    if (NetworkManager.getInstance().isBound())
      NetworkManager.getInstance().getService().isAvailable();
  }

  @Override
  public final void stop()
  {
  }
}
