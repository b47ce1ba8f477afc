/*
 * Receives the bound Alipay service and publishes it to the holder under the holder's lock. This
 * wakes the payment thread that waits for holder.service to become non-null.
 */
package com.fenvovel.module.alipay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.alipay.android.app.IAlixPay;

final class AlipayServiceConnection implements ServiceConnection {
	private AlipayServiceHolder holder;

	AlipayServiceConnection(AlipayServiceHolder holder) {
		this.holder = holder;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		synchronized (this.holder.lock) {
			AlipayServiceHolder holder = this.holder;
			IAlixPay pay;
			if (binder == null) {
				pay = null;
			} else {
				// Within the same process, the binder's own implementation is used; otherwise
				// calls go through a Stub.Proxy over the binder. A null binder leaves the service
				// null, so the waiting thread keeps waiting.
				IInterface localInterface = binder.queryLocalInterface("com.alipay.android.app.IAlixPay");
				pay = localInterface != null && localInterface instanceof IAlixPay ? (IAlixPay) localInterface
						: new IAlixPay.Stub.Proxy(binder);
			}
			holder.service = pay;
			// wake the payment thread waiting for the service
			this.holder.lock.notifyAll();
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// Clears the service without taking the lock or notifying the waiting thread.
		holder.service = null;
	}
}
