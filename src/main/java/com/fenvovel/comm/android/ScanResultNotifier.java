/*
 * Delivers one Wi-Fi event code and payload to each WifiScanListener. It loops over a clone, so
 * listeners changed during delivery do not disturb it.
 */
package com.fenvovel.comm.android;

import java.util.Vector;

final class ScanResultNotifier implements Runnable {

	private int event;
	private Object payload;
	
	ScanResultNotifier(int event, Object payload) {
		this.event = event;
		this.payload = payload;
	}

	@Override
	public final void run() {
		Vector list = (Vector) WifiScanner.listeners.clone();

		final int size = list.size();
		for (int k = 0; k < size; k++) {
			((com.fenvovel.app.WifiScanListener) list.get(k)).onWifiEvent(event, payload);
		}
	}
}
