/*
 * Declares a single onReady notification for implementers to receive.
 */
package com.fenvovel.navservice;

public interface ServiceCallback {
	void onReady();
}
