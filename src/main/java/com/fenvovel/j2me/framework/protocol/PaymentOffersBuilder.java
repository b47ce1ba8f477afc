/*
 * All fields are public except properties, which only code in this package can fill. Both Vectors
 * start empty and every flag starts false.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class PaymentOffersBuilder
{
  public String payment;
  public boolean hasPayment = false;
  public Vector offers = new Vector();
  public boolean hasOffers = false;
  public boolean hasProperty = false;
  Vector properties = new Vector();
  
  PaymentOffersBuilder() {}
}
