/*
 * Builds a "PrePurchase" protobuf request for one offer and its item codes, sends it, and keeps
 * the values the server returns for an Alipay payment. requestPrePurchase encodes a PaymentOffers
 * message into a TypedBuffer and passes it to sendRequest. parseResponse decodes a PaymentResponse
 * and stores its subject, description and trade number plus five named properties. The getters
 * only return these stored fields, so they stay null until a reply has been parsed.
 */
package com.fenvovel.data.serverproxy.impl.protobuf;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.impl.AlipayPurchaseProxy;
import com.fenvovel.j2me.datatypes.TypedBuffer;
import com.fenvovel.j2me.framework.protocol.KeyValuePair;
import com.fenvovel.j2me.framework.protocol.OfferInfo;
import com.fenvovel.j2me.framework.protocol.OfferInfoBuilder;
import com.fenvovel.j2me.framework.protocol.OfferItem;
import com.fenvovel.j2me.framework.protocol.OfferItemBuilder;
import com.fenvovel.j2me.framework.protocol.PaymentOffers;
import com.fenvovel.j2me.framework.protocol.PaymentOffersBuilder;
import com.fenvovel.j2me.framework.protocol.PaymentResponse;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public final class AlipayPrePurchaseRequest extends ProtobufServerProxy implements
		AlipayPurchaseProxy {
	private String outTradeNo;

	private String sign;

	private String tradeId;

	private String notifyUrl;

	private String partnerId;

	private String seller;

	private String privateKey;

	private String alipayPublicKey;

	/**
	 * Returns the reply's status code unchanged; everything else is stored in fields. Decoding
	 * failures are thrown to the caller rather than handled here.
	 */
	@Override
	protected final int parseResponse(TypedBuffer data) throws UnsupportedEncodingException,
			net.jarlehansen.protobuf.javame.original.input.b {

		PaymentResponse paymentResponse = PaymentResponse.parseFrom(data.bufferData);
		int ret = paymentResponse.getStatus();
		outTradeNo = paymentResponse.getSubject();
		sign = paymentResponse.getDesc();
		tradeId = paymentResponse.getTradeNo();

		// Flattens the property list into a table so values can be fetched by key. Elements that
		// are not KeyValuePair are skipped, and a later pair with the same key replaces an earlier
		// one. A null key or value makes Hashtable.put throw NullPointerException.
		Hashtable paymentInfo = new Hashtable();
		Vector properties = paymentResponse.getProperties();
		for (Iterator it = properties.iterator(); it.hasNext();) {
			Object obj = it.next();
			if (obj instanceof KeyValuePair) {
				KeyValuePair pair = (KeyValuePair) obj;
				paymentInfo.put(pair.getKey(), pair.getValue());
			}
		}

		// A key missing from the reply sets its field to null, replacing any value from an earlier
		// reply.
		notifyUrl = (String) paymentInfo.get("NOTIFYURL");
		seller = (String) paymentInfo.get("SELLER");
		partnerId = (String) paymentInfo.get("PARTERID");
		privateKey = (String) paymentInfo.get("PRIVATE_KEY");
		alipayPublicKey = (String) paymentInfo.get("ALIPAY_PUBLIC_KEY");

		return ret;
	}

	public AlipayPrePurchaseRequest(Url url, RetryConfig retryConfig, ProxyListener pl) {
		super(null, retryConfig, pl);
	}

	@Override
	public final String getPartner() {
		return partnerId;
	}

	/**
	 * Adds at most one offer. With offerItems {"a","b"}, one OfferInfo with two OfferItem
	 * instances is sent; with null offerItems, only the payment method goes out and offerCode is
	 * dropped. Any exception is printed and reported through transactionError, not rethrown.
	 */
	public final void requestPrePurchase(String paymentMethod, String offerCode, String[] offerItems) {
		try {
			PaymentOffersBuilder paymentOffers = PaymentOffers.newBuilder();
			paymentOffers.payment = paymentMethod;
			paymentOffers.hasPayment = true;

			OfferInfoBuilder offerInfo = OfferInfo.newBuilder();
			offerInfo.setOfferCode(offerCode);

			if (offerItems != null) {
				
				for (int i = 0; i < offerItems.length; i++) {
					OfferItemBuilder offerItem = OfferItem.newBuilder();
					offerItem.setItemCode(offerItems[i]);
					offerInfo.addInstances(offerItem.build());
				}
				
				OfferInfo offer = offerInfo.build();
				if (!paymentOffers.hasOffers) {
					paymentOffers.hasOffers = true;
				}
				paymentOffers.offers.addElement(offer);
			}

			TypedBuffer data = new TypedBuffer();
			data.bufferData = new PaymentOffers(paymentOffers).toByteArray();
			// The buffer's type label is the same string that is passed to sendRequest as the
			// action name.
			data.objectType = "PrePurchase";

			Vector reqInfo = new Vector();
			reqInfo.add(data);

			this.sendRequest(reqInfo, "PrePurchase");
		} catch (Exception e) {
			e.printStackTrace();
			if (proxyListener != null) {
				proxyListener.transactionError(this);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fenvovel.data.serverproxy.impl.AlipayPrePurchaseProxy#getNotifyUrl()
	 */
	@Override
	public final String getNotifyUrl() {
		return notifyUrl;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fenvovel.data.serverproxy.impl.AlipayPrePurchaseProxy#getSeller()
	 */
	@Override
	public final String getSeller() {
		return seller;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fenvovel.data.serverproxy.impl.AlipayPrePurchaseProxy#getTradeId()
	 */
	@Override
	public final String getOutTradeNo() {
		// Returns the reply's trade number; the field named outTradeNo holds the subject instead.
		return tradeId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fenvovel.data.serverproxy.impl.AlipayPrePurchaseProxy#getOutTradeNo()
	 */
	@Override
	public final String getSubject() {
		// Returns the reply's subject, which parseResponse stores in outTradeNo.
		return outTradeNo;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fenvovel.data.serverproxy.impl.AlipayPrePurchaseProxy#getSign()
	 */
	@Override
	public final String getBody() {
		// Returns the reply's description, which is stored in the sign field.
		return sign;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fenvovel.data.serverproxy.impl.AlipayPrePurchaseProxy#getPrivateKey()
	 */
	@Override
	public final String getSignKey() {
		// Returns the PRIVATE_KEY property of the last parsed reply.
		return privateKey;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.fenvovel.data.serverproxy.impl.AlipayPrePurchaseProxy#getAlipayPublicKey()
	 */
	@Override
	public final String getExpectedSign() {
		// Returns the ALIPAY_PUBLIC_KEY property of the last parsed reply.
		return alipayPublicKey;
	}
}
