/*
 * Runs the Action held by an RsaSigner on an AsyncTask background thread, with no result.
 */
package com.fenvovel.comm.android;

import android.os.AsyncTask;

final class BackgroundTask extends AsyncTask {
	private RsaSigner signer;
	
	BackgroundTask(RsaSigner signer) {
		this.signer = signer;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		signer.callback.run();
		return null;
	}

}
