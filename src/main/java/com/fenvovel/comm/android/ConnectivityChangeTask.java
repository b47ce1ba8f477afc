/*
 * Runs on the service's worker thread after a connectivity broadcast and checks the connection
 * again. If it is up, it notifies status listeners, sets connected under the shared lock and wakes
 * any isAvailable waiter. Otherwise it notifies that the connection was lost and clears the flag
 * without waking anyone.
 */
package com.fenvovel.comm.android;

import android.content.Context;
import android.content.Intent;

final class ConnectivityChangeTask implements Runnable {
	
	private ConnectivityReceiver receiver;
	private Context context;
	private Intent intent;
	
	ConnectivityChangeTask(ConnectivityReceiver receiver, Context context, Intent intent) {
		this.receiver = receiver;
		this.context = context;
		this.intent = intent;
	}

	@Override
	public final void run() {
		if (receiver.service.checkConnection(context, intent)) {
			receiver.service.notifyStatus();
			synchronized (receiver.service.lock) {
				receiver.service.connected = true;
				try {
					receiver.service.lock.notifyAll();
				}
				catch (Throwable exception) {
					exception.printStackTrace();
				}
			}
		}
		else {
			receiver.service.notifyDisconnected();
			synchronized (receiver.service.lock) {
				receiver.service.connected = false;
			}
		}
	}
}
