/*
 * Broadcast receiver that reads the com.fenvovel.maitai.response extra from matching intents and
 * passes it to a MaiTaiListener, one sendResult call per matching intent.
 */
package com.fenvovel.app.android.tnn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenvovel.logger.Log2;

final class MaiTaiResponseReceiver
  extends BroadcastReceiver
{
  private MaiTaiListener listener;
  
  MaiTaiResponseReceiver(MaiTaiListener listener)
  {
    this.listener = listener;
  }
  
  /**
   * Only intents whose action is FenvoVel.responseAction are handled. Others are ignored.
   */
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().equals(FenvoVel.responseAction))
    {
      // Stays null if reading the extras throws, for example when the intent carries no extras
      // bundle; the listener is still called, with null.
      Object response = null;
      try
      {
        response = intent.getExtras().get("com.fenvovel.maitai.response");
      }
      catch (Exception e)
      {
        Log2.logError(getClass().getName(), e);
      }
      this.listener.sendResult(response);
    }
  }
}
