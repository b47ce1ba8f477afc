/*
 * Shared state of one payment attempt. lock guards service, which the connection sets and the
 * payment task waits on. Each holder creates its own connection and callback, both bound to
 * itself.
 */
package com.fenvovel.module.alipay;

import android.app.Activity;
import android.content.ServiceConnection;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

public final class AlipayServiceHolder {
	Object lock = new Object();
	IAlixPay service = null;
	boolean connected = false;
	Activity activity = null;
	ServiceConnection connection = new AlipayServiceConnection(this);
	IRemoteServiceCallback callback = new AlipayServiceCallback(this);
}
