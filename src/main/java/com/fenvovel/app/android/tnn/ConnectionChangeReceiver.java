/*
 * Listens for connectivity broadcasts and reads the Wi-Fi network state each time one arrives. It
 * asks the FenvoVel activity to disable Wi-Fi when that state is CONNECTED, or anything other than
 * CONNECTING or DISCONNECTING. Those two states are only logged.
 */
package com.fenvovel.app.android.tnn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

final class ConnectionChangeReceiver
  extends BroadcastReceiver
{
  private FenvoVel nav;
  
  ConnectionChangeReceiver(FenvoVel paramFenvoVel)
  {
    this.nav = paramFenvoVel;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService("connectivity");
    if (localConnectivityManager != null)
    {
      // Type 1 is ConnectivityManager.TYPE_WIFI, so only the Wi-Fi network's state is read,
      // whichever network caused the broadcast.
      NetworkInfo.State localState = localConnectivityManager.getNetworkInfo(1).getState();
      if (NetworkInfo.State.CONNECTING == localState)
      {
        Log.i("ConnectionChangeReceiver", "wifi CONNECTING!");
      }
      else if (NetworkInfo.State.CONNECTED == localState)
      {
        Log.i("ConnectionChangeReceiver", "wifi CONNECTED!");
        this.nav.disableWifi();
      }
      else if (NetworkInfo.State.DISCONNECTING == localState)
      {
        Log.i("ConnectionChangeReceiver", "wifi DISCONNECTING!");
      }
      else
      {
        // Reached for DISCONNECTED and also for SUSPENDED or UNKNOWN, which are logged under the
        // same DISCONNECTED text.
        Log.i("ConnectionChangeReceiver", "wifi DISCONNECTED!");
        this.nav.disableWifi();
      }
    }
  }
}
