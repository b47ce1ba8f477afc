/*
 * Turns each connectivity broadcast into a StatusFlags value and passes it to every listener of
 * the owning ConnectivityWatcher, with the broadcast's no-connectivity and failover extras.
 * Broadcasts are dropped while the watcher is not registered or when the intent carries no network
 * info.
 */
package com.fenvovel.comm.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvovel.comm.ResponseCallback;
import com.fenvovel.comm.StatusFlags;

final class NetworkChangeReceiver extends BroadcastReceiver {

	/**
	 * monitor that owns the receiver
	 */
	private ConnectivityWatcher monitor;

	NetworkChangeReceiver(ConnectivityWatcher monitor) {
		this.monitor = monitor;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			if (monitor.registered) {
				NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				boolean failover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
				boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
				// The listener list is copied while holding the watcher's monitor, and the
				// callbacks run on that copy outside the lock.
				ResponseCallback[] listeners = null;
                final ConnectivityWatcher m = monitor;
				synchronized (m) {
					listeners = new ResponseCallback[m.listeners.size()];
					m.listeners.toArray(listeners);
				}

				if (info != null) {
					for (int i = 0; i < listeners.length; i++) {
						final ResponseCallback listener = listeners[i];
						// map the Android network type to the bearer code
						int type = info.getType();
                        // Mobile becomes code 0, Wi-Fi 1 and mobile WAP 2; any other type keeps
                        // its platform value unchanged.
                        switch (type) {
                        case ConnectivityManager.TYPE_MOBILE:
                            type = 0;
                            break;
                            
                        case ConnectivityManager.TYPE_WIFI:
                            type = 1;
                            break;
                            
                        // mobile WAP network
                        case 6:
                            type = 2;
                            break;
                        default:
                        	break;
                        }
                        final StatusFlags status = new StatusFlags();
                        status.code = (byte) type;
                        // Each NetworkInfo property gets its own bit: available 2, connected 1,
                        // failover 8, roaming 4.
                        status.setFlag((byte) 2, info.isAvailable());
                        status.setFlag((byte) 1, info.isConnected());
                        status.setFlag((byte) 8, info.isFailover());
                        status.setFlag((byte) 4, info.isRoaming());

                        // RsaSigner acts only on code 0 or 2 with failover true and noConnectivity
                        // false.
                        listener.onResult(status, noConnectivity, failover);
					}
				}
			}
		}
	}


}
