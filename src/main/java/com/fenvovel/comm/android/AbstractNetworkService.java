/*
 * Keeps a mobile network feature, named by subclasses, switched on for a comm service. The
 * constructor starts a worker thread with a ServiceHandler and then registers a
 * ConnectivityReceiver. isAvailable posts message 2 so the worker calls startFeature, then waits
 * on lock for up to 30 seconds. The wait ends when connected becomes true, set by startFeature or
 * by ConnectivityChangeTask after a broadcast, or when refused is set. release stops the feature,
 * unregisters the receiver and quits the worker's looper.
 */
package com.fenvovel.comm.android;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

public abstract class AbstractNetworkService extends com.fenvovel.comm.BaseComm {
	protected ConnectivityManager connectivityManager;

	protected ConnectivityReceiver receiver;

	protected boolean connected = false;

	/** The platform refused to start the feature: a caller does not wait for it. */
	private boolean refused;

	/**
	 * Monitor shared with ConnectivityChangeTask: it guards connected and refused, and isAvailable
	 * waits on it.
	 */
	protected Object lock = new Object();

	ServiceHandler handler;


	public AbstractNetworkService(Context context, NetworkManager platform) {
		super(context, platform);
		HandlerThread thread = new HandlerThread("TransactionService");
		thread.start();

		Looper looper = thread.getLooper();
		handler = new ServiceHandler(this, looper);
		
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Registered after the handler exists, because every broadcast is posted to that handler.
		registerReceiver();
	}

	@Override
	public final boolean isAvailable() {
		if (connected) {
			return true;
		}
		else {
			// 2: ask the handler thread to start the network feature
			Message message = handler.obtainMessage(2);
			handler.sendMessage(message);
			synchronized (lock) {
				// The flags are checked again while holding lock, so a notifyAll that ran between
				// sendMessage and here is not missed. If nothing wakes the wait, it returns after
				// 30 s and the method reports whatever connected then holds.
				if (!connected && !refused) {
					try {
						lock.wait(30000L);
					}
					catch (Throwable exception) {
						exception.printStackTrace();
						// An interrupt, or any other throwable from wait, reports no connection.
						return false;
					}
				}
			}
			return connected;
		}
	}

	/**
	 * Ignores context and intent; the platform's NetworkMatcher decides from the
	 * ConnectivityManager alone.
	 */
	protected boolean checkConnection(Context context, Intent intent) {
		return platform.getMatcher().isConnected(connectivityManager);
	}


	@Override
	public final void release() {
		stopFeature();
	}

	protected void registerReceiver() {
		if (receiver == null) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			receiver = new ConnectivityReceiver(this);
			context.registerReceiver(receiver, filter);
		}
	}


	protected void startFeature() {
		try {
			// Only result 0 sets connected here; for other results, isAvailable waits for a later
			// broadcast or for the timeout.
			switch (connectivityManager.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, getFeatureName())) {
			// the feature is already active
			case 0:
				notifyStatus();
				synchronized (lock) {
					connected = true;
					try {
						lock.notifyAll();
					}
					catch (Throwable exception) {
						exception.printStackTrace();
					}
				}
			}
		}
		catch (Throwable exception) {
			exception.printStackTrace();
			// the platform refuses the request (since SDK 23): no broadcast will come, so the
			// caller waiting in isAvailable hears at once
			synchronized (lock) {
				refused = true;
				lock.notifyAll();
			}
		}
	}


	protected abstract String getFeatureName();

	/**
	 * The finally block unregisters the receiver and quits the looper even if stopping the feature
	 * throws. Because handler and receiver are then null, a second call does nothing.
	 */
	protected final void stopFeature() {
		try {
			if (handler != null && connectivityManager != null) {
				connectivityManager.stopUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, getFeatureName());
			}
		}
		catch (Throwable exception) {
			exception.printStackTrace();
		}
		finally {
			if (receiver != null) {
				context.unregisterReceiver(receiver);
				receiver = null;
			}
			if (handler != null) {
				handler.getLooper().quit();
			}
			handler = null;
		}
	}

	void notifyStatus() {
		ApnState state = platform.getStatus();
		getFeatureName();
		// Listeners are told the feature and APN name only when the APN state reports ready.
		if (state.isReady()) {
			platform.notifyListeners(getFeatureName(), platform.getStatus().getApnName());
		}
	}

	void notifyDisconnected() {
		if (platform.getStatus().isAvailable()) {
			String apn = getFeatureName();
			platform.notifyListeners(apn);
		}
	}
}
