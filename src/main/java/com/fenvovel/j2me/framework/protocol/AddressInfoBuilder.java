/*
 * Mutable holder whose public fields callers fill directly before the AddressInfo constructor
 * copies them. Each value only takes effect once its matching has-flag is set to true.
 */
package com.fenvovel.j2me.framework.protocol;

public final class AddressInfoBuilder
{
  public String street;
  public boolean hasStreet = false;
  public String xStreetPrefix;
  public boolean hasXStreetPrefix = false;
  public String country;
  public boolean hasCountry = false;
  public String city;
  public boolean hasCity = false;
  public String state;
  public boolean hasState = false;
  public String zip;
  public boolean hasZip = false;
  private boolean hasAddrSearchId = false;
  private boolean hasTransactionId = false;
  public int inputType;
  public boolean hasInputType = false;
  
  AddressInfoBuilder() {}
}
