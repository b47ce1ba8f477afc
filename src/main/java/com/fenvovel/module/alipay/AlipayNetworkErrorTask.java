/*
 * Runs on the UI thread when a network request fails. Only a failed AlipayPurchaseProxy posts
 * event 2057005, which the table maps to state -2147427643; any other request is ignored.
 */
package com.fenvovel.module.alipay;

import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.AlipayPurchaseProxy;

final class AlipayNetworkErrorTask implements Runnable {
	private AlipayTransaction transaction;
	private ProxyRequest request;

	AlipayNetworkErrorTask(AlipayTransaction transaction, ProxyRequest request) {
		this.transaction = transaction;
		this.request = request;
	}

	@Override
	public final void run() {
		if (request instanceof AlipayPurchaseProxy) {
			transaction.dispatchEvent(2057005);
		}
	}
}
