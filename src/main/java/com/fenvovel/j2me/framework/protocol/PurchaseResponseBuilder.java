/*
 * Parse-time accumulator for PurchaseResponse. Its Vectors start empty so parseFrom can append to
 * them at once, and the list has-flags are not copied by the constructor.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class PurchaseResponseBuilder
{
  int status;
  boolean hasStatus = false;
  String errorMessage;
  boolean hasErrorMessage = false;
  AccountInfo userInfo;
  boolean hasUserInfo = false;
  Vector purchasedInfo = new Vector();
  boolean hasPurchasedInfo = false;
  Vector purchaseOptionInfo = new Vector();
  boolean hasPurchaseOptionInfo = false;
  Vector property = new Vector();
  boolean hasProperty = false;
  
  PurchaseResponseBuilder() {}
}
