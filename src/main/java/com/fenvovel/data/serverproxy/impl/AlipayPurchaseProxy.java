package com.fenvovel.data.serverproxy.impl;

/**
 * The Alipay pre-purchase request: sends the chosen offer ("PrePurchase") and keeps the order
 * the server prepares for the Alipay payment (module/alipay reads it once the reply is in).
 */
public interface AlipayPurchaseProxy {
    /** Sends the offer code and its item codes for the given payment method. */
    void requestPrePurchase(String paymentMethod, String offerCode, String[] offerItems);

    String getSeller();

    String getPartner();

    String getSubject();

    String getBody();

    String getNotifyUrl();

    String getOutTradeNo();

    /** The key the order is signed with, Base64 text. */
    String getSignKey();

    /** The key the payment result's signature is checked with, Base64 text. */
    String getExpectedSign();
}
