/*
 * Handler on AbstractNetworkService's worker thread: message 2 runs startFeature and 3 runs
 * stopFeature, and other codes are ignored.
 */
package com.fenvovel.comm.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ServiceHandler extends Handler {
	private AbstractNetworkService service;

	public ServiceHandler(AbstractNetworkService service, Looper looper) {
		super(looper);
		this.service = service;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {

		/**
		 * handle connectivity setup request
		 */
		case 2:
			service.startFeature();
			break;
			
		case 3:
			service.stopFeature();
			break;
			
		default:
			break;
		}

	}
}
