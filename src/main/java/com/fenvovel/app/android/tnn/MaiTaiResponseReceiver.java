package com.fenvovel.app.android.tnn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvovel.logger.Log2;

final class MaiTaiResponseReceiver
  extends BroadcastReceiver
{
  private MaiTaiListener listener;
  
  MaiTaiResponseReceiver(MaiTaiListener paramMaiTaiListener)
  {
    this.listener = paramMaiTaiListener;
  }
  
  /**
   * Only intents whose action is FenvoVel.responseAction are handled. Others are ignored.
   */
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent.getAction().equals(FenvoVel.responseAction))
    {
      Object localObject = null;
      // If the extras are missing or the lookup throws, the error is logged and the listener is
      // still called, with null.
      try
      {
        localObject = paramIntent.getExtras().get("com.fenvovel.maitai.response");
      }
      catch (Exception localException)
      {
        Log2.logError(getClass().getName(), localException);
      }
      this.listener.sendResult(localObject);
    }
  }
}
