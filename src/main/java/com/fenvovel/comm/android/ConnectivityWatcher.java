/*
 * Registers a NetworkChangeReceiver for connectivity broadcasts between start and stop, using the
 * public context field, which must be set before start. The registered flag is changed under this
 * object's monitor, so repeated start or stop calls register or unregister only once. The receiver
 * also reads the flag to drop broadcasts after stop. Each listener created for an Action is an
 * RsaSigner.
 */
package com.fenvovel.comm.android;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.fenvovel.comm.Action;
import com.fenvovel.comm.ResponseCallback;

public final class ConnectivityWatcher extends com.fenvovel.comm.CommManager {
	private NetworkChangeReceiver receiver = new NetworkChangeReceiver(this);
    
    public Context context;

    boolean registered;

    @Override
	public final synchronized void start() {
		if (!registered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			context.registerReceiver(receiver, filter);
            registered = true;
        }
    }

	@Override
	public final synchronized void stop() {
		if (registered) {
			context.unregisterReceiver(receiver);
			registered = false;
		}
	}

	@Override
	protected final ResponseCallback createListener(Action action) {
		return new RsaSigner(action);
	}

}
