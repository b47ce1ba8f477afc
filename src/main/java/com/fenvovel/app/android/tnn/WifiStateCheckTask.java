/*
 * Runs on the UI thread after the MisLog bind, and acts only while appState is 1. It records
 * whether Wi-Fi was on into nav.wifiWasEnabled and refreshes the activity's Wi-Fi state. It then
 * sets appState to 2, so later runs do nothing.
 */
package com.fenvovel.app.android.tnn;

import android.net.wifi.WifiManager;

final class WifiStateCheckTask
  implements Runnable
{
  private MisLogBindListener listener;
  
  WifiStateCheckTask(MisLogBindListener paramMisLogBindListener)
  {
    this.listener = paramMisLogBindListener;
  }
  
  @Override
  public final void run()
  {
    if (FenvoVel.appState == 1)
    {
      WifiManager localWifiManager = (WifiManager)this.listener.nav.getSystemService("wifi");
      // Without a WifiManager, wifiWasEnabled keeps whatever value it already had.
      if (localWifiManager != null) {
        this.listener.nav.wifiWasEnabled = localWifiManager.isWifiEnabled();
      }
      this.listener.nav.refreshWifiState();
      FenvoVel.appState = 2;
    }
  }
}
