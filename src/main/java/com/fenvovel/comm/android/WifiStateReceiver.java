/*
 * Registered by WifiScanner; turns four Wi-Fi broadcasts into event codes for ScanResultNotifier,
 * posted through WifiScanner.context, which must be an Activity for the cast to work. A finished
 * scan stores fresh results, then signals 1. A Wi-Fi network state change signals 2, 4, 5 or 7 for
 * authenticating, obtaining an address, connected or failed, with the current BSSID. Wi-Fi
 * disabled signals 0, and a supplicant authentication error signals 6.
 */
package com.fenvovel.comm.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

final class WifiStateReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context ctx, Intent intent) {
		if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
			// Results are stored before posting, so a listener that calls getScanResults sees the
			// new scan.
			WifiScanner.scanResults = WifiScanner.wifiManager.getScanResults();
			((Activity) WifiScanner.context).runOnUiThread(new ScanResultNotifier(1, null));
		}
		else if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
			NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			//for the time being, don't care other network info
			if (info.getTypeName().equals("WIFI")) {
				WifiInfo wifiInfo = WifiScanner.wifiManager.getConnectionInfo();
				String bssid = null;
				if (wifiInfo != null) {
					bssid = wifiInfo.getBSSID();
				}
				NetworkInfo.DetailedState detailedState = info.getDetailedState();
				if (detailedState == NetworkInfo.DetailedState.AUTHENTICATING) {
					((Activity) WifiScanner.context).runOnUiThread(new ScanResultNotifier(2, bssid));
				}
				else if (detailedState == NetworkInfo.DetailedState.OBTAINING_IPADDR) {
					((Activity) WifiScanner.context).runOnUiThread(new ScanResultNotifier(4, bssid));
				}
				else if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
					((Activity) WifiScanner.context).runOnUiThread(new ScanResultNotifier(5, bssid));
				}
				else if (detailedState == NetworkInfo.DetailedState.FAILED) {
					((Activity) WifiScanner.context).runOnUiThread(new ScanResultNotifier(7, bssid));
				}
			}
		}
		else if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
			// Only the disabled state produces an event; enabling and other states are ignored.
			int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
			switch (state) {
			case WifiManager.WIFI_STATE_DISABLED:
				((Activity) WifiScanner.context).runOnUiThread(new ScanResultNotifier(0, null));
				break;
			default:
				break;
			}
		} else if (intent.getAction().equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
			// A missing extra reads as 0, so only an explicit authentication error yields event 6.
			int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0);
			if (error == WifiManager.ERROR_AUTHENTICATING) {
				WifiInfo wifiInfo = WifiScanner.wifiManager.getConnectionInfo();
				((Activity) WifiScanner.context).runOnUiThread(new ScanResultNotifier(6, wifiInfo != null ? wifiInfo.getBSSID() : null));
			}
		}
	}
}
