/*
 * Holds decoded PaymentResponse values. The five scalar flags start false, and properties starts
 * as an empty Vector that parseFrom appends to.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class PaymentResponseBuilder
{
  int status;
  String errorMessage;
  String tradeNo;
  String subject;
  String desc;
  boolean hasStatus = false;
  boolean hasErrorMessage = false;
  boolean hasTradeNo = false;
  boolean hasSubject = false;
  boolean hasDesc = false;
  Vector properties = new Vector();
  boolean hasProperties = false;
  
  PaymentResponseBuilder() {}
}
