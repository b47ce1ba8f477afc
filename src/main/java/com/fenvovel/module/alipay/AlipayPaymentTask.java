/*
 * Performs the payment call on its own thread once the bound service is available. It then reports
 * the reply string to AlipayTransaction.onAlipayResult, or null if anything throws, including an
 * interrupted wait.
 */
package com.fenvovel.module.alipay;

final class AlipayPaymentTask implements Runnable {
	private AlipayServiceHolder holder;
	private String orderInfo;
	private AlipayTransaction transaction;

	AlipayPaymentTask(AlipayServiceHolder holder, String orderInfo, AlipayTransaction transaction) {
		this.holder = holder;
		this.orderInfo = orderInfo;
		this.transaction = transaction;
	}

	@Override
	public final void run() {
		try {
			// block until the service connection has delivered the remote interface
			synchronized (holder.lock) {
				while (holder.service == null) {
					holder.lock.wait();
				}
			}
			// The calls run in this order and the service is unbound after the reply.
			// onAlipayResult is called on this worker thread, not the UI thread.
			holder.service.a(holder.callback);
			String result = holder.service.a(orderInfo);
			holder.connected = false;
			holder.service.b(holder.callback);
			holder.activity.unbindService(holder.connection);
			transaction.onAlipayResult(result);
		} catch (Exception e) {
			e.printStackTrace();
			transaction.onAlipayResult((String) null);
		}
	}
}
