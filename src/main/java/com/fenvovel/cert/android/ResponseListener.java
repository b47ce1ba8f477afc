/*
 * Receives an ImageDownloadTask's outcome: a response tagged with its request id, or a failure.
 */
package com.fenvovel.cert.android;

import org.apache.http.HttpResponse;

interface ResponseListener {

	void onResponse(String requestId, HttpResponse response);

	void onError();
}
