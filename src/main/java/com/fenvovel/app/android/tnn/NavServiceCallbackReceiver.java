/*
 * Logs every broadcast it receives at level 0. For the NAVSERVICECALLBACK action it starts a new
 * thread running NavServiceCallbackTask. Any throwable during handling is logged, not rethrown.
 */
package com.fenvovel.app.android.tnn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvovel.logger.Log2;

final class NavServiceCallbackReceiver
  extends BroadcastReceiver
{
  /**
   * Package-visible so NavServiceCallbackTask can reach the activity.
   */
  final FenvoVel nav;
  
  NavServiceCallbackReceiver(FenvoVel paramFenvoVel)
  {
    this.nav = paramFenvoVel;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    try
    {
      String str = paramIntent.getAction();
      Log2.log(0, getClass().getName(), "onReceive: got intent " + paramIntent + " with action " + str);
      if ("com.fenvovel.navservice.NAVSERVICECALLBACK".equals(str))
      {
        // The separate thread keeps building and sending the config off the thread running
        // onReceive; each matching broadcast starts one more thread.
        Thread localThread = new Thread(new NavServiceCallbackTask(this));
        localThread.start();
        return;
      }
    }
    catch (Throwable localThrowable)
    {
      Log2.logError(getClass().getName(), localThrowable);
    }
  }
}
