/*
 * Receives connectivity broadcasts for AbstractNetworkService and hands each one to the service's
 * worker thread as a ConnectivityChangeTask.
 */
package com.fenvovel.comm.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * receiver to handle connectivity changes
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
	final AbstractNetworkService service;
	
	public ConnectivityReceiver(AbstractNetworkService service) {
		this.service = service;
	}
	
	/**
	 * do the check in background
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		// The check runs 200 ms later on the handler's thread, not in onReceive.
		service.handler.postDelayed(new ConnectivityChangeTask(this, context, intent), 200L);
	}

}
