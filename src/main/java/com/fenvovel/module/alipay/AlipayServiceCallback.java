/*
 * Callback handed to the Alipay service. Given a package, a class, a caller pid and an optional
 * bundle, it starts that activity from the holder's activity, with the pid added as the CallingPid
 * extra. Its other two methods do nothing, and one returns false.
 */
package com.fenvovel.module.alipay;

import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.app.IRemoteServiceCallback;

final class AlipayServiceCallback extends IRemoteServiceCallback.Stub {
	private AlipayServiceHolder holder;

	AlipayServiceCallback(AlipayServiceHolder holder) {
		super();
		this.holder = holder;
	}

	@Override
	public final void a(String packageName, String className, int callingPid, Bundle bundle) {
		Intent intent = new Intent("android.intent.action.MAIN", null);
		Bundle extras;
		// A null bundle is replaced so the pid can still be added.
		if (bundle == null) {
			extras = new Bundle();
		} else {
			extras = bundle;
		}
		try {
			extras.putInt("CallingPid", callingPid);
			intent.putExtras(extras);
		} catch (Exception e) {
			e.printStackTrace();
		}
		intent.setClassName(packageName, className);
		holder.activity.startActivity(intent);
	}

	@Override
	public final void a(boolean flag, String message) {
	}

	@Override
	public final boolean a() {
		return false;
	}
}
