/*
 * Handles a finished pre-purchase request on the UI thread. A zero amount skips payment and posts
 * 2057006. Otherwise the order fields of the AlipayPurchaseProxy are copied onto the transaction,
 * and 2057001 moves the flow to the payment step.
 */
package com.fenvovel.module.alipay;

import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.AlipayPurchaseProxy;
import com.fenvovel.module.alipay.util.Base64Codec;

final class AlipayResultTask implements Runnable {
	private AlipayTransaction transaction;
	private ProxyRequest request;

	AlipayResultTask(AlipayTransaction transaction, ProxyRequest request) {
		this.transaction = transaction;
		this.request = request;
	}

	@Override
	public final void run() {
		if (this.request instanceof AlipayPurchaseProxy) {
			try {
				if (transaction.isAmountZero()) {
					transaction.dispatchEvent(2057006);
				} else {
					AlipayPurchaseProxy proxy = (AlipayPurchaseProxy) this.request;
					transaction.sellerAccount = proxy.getSeller();
					transaction.partnerId = proxy.getPartner();
					transaction.subject = proxy.getSubject();
					transaction.body = proxy.getBody();
					transaction.notifyUrl = proxy.getNotifyUrl();
					transaction.outTradeNo = proxy.getOutTradeNo();
					// The sign key and the expected sign arrive Base64-encoded and are decoded as
					// UTF-8 text. A decoding failure, like any other exception here, posts 2057005
					// instead.
					transaction.signKey = new String(Base64Codec.decode(proxy.getSignKey()), "utf-8");
					transaction.expectedSign = new String(Base64Codec.decode(proxy.getExpectedSign()), "utf-8");
					transaction.dispatchEvent(2057001);
				}
			} catch (Exception e) {
				e.printStackTrace();
				transaction.dispatchEvent(2057005);
			}
		}
	}
}
