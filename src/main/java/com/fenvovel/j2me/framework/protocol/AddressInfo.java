/*
 * Holds an address message built from an AddressInfoBuilder, whose values and presence flags the
 * constructor copies once. a(writer) passes each present field to the writer under its field
 * number, 1 for street through 9 for inputType. d() sums one figure per present field using the
 * same numbers, and toString prints the same fields. The three methods have to stay in step: a
 * field added to one and not the others, or numbered differently, makes them disagree.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class AddressInfo
  extends net.jarlehansen.protobuf.javame.b
{
  /**
   * Each value is paired with a has-flag, and only the flag decides whether the value is written,
   * counted or printed, so a null string whose flag is set is still handed on.
   */
  private final String street;
  private final boolean hasStreet;
  private final String xStreetPrefix;
  private final boolean hasXStreetPrefix;
  private final String country;
  private final boolean hasCountry;
  private final String city;
  private final boolean hasCity;
  private final String state;
  private final boolean hasState;
  private final String zip;
  private final boolean hasZip;
  private final String addrSearchId;
  private final boolean hasAddrSearchId;
  private final String transactionId;
  private final boolean hasTransactionId;
  private final int inputType;
  private final boolean hasInputType;
  
  static
  {
    new net.jarlehansen.protobuf.javame.input.taghandler.a();
  }
  
  public AddressInfo(AddressInfoBuilder builder)
  {
    street = builder.street;
    hasStreet = builder.hasStreet;
    xStreetPrefix = builder.xStreetPrefix;
    hasXStreetPrefix = builder.hasXStreetPrefix;
    country = builder.country;
    hasCountry = builder.hasCountry;
    city = builder.city;
    hasCity = builder.hasCity;
    state = builder.state;
    hasState = builder.hasState;
    zip = builder.zip;
    hasZip = builder.hasZip;
    addrSearchId = null;
    hasAddrSearchId = false;
    transactionId = null;
    hasTransactionId = false;
    inputType = builder.inputType;
    hasInputType = builder.hasInputType;
  }
  
  /**
   * Every has-flag on the new builder starts false. Callers set values and flags on its public
   * fields, then pass the builder to the constructor.
   */
  public static AddressInfoBuilder newBuilder()
  {
    return new AddressInfoBuilder();
  }
  
  @Override
  public final void a(net.jarlehansen.protobuf.javame.output.a writer)
    throws UnsupportedEncodingException
  {
    // Fields go to the writer in ascending field-number order, and any field whose flag is false
    // is skipped. If no flag is set, nothing is passed.
    if (hasStreet) {
      writer.a(1, street);
    }
    if (hasXStreetPrefix) {
      writer.a(2, xStreetPrefix);
    }
    if (hasCountry) {
      writer.a(3, country);
    }
    if (hasCity) {
      writer.a(4, city);
    }
    if (hasState) {
      writer.a(5, state);
    }
    if (hasZip) {
      writer.a(6, zip);
    }
    if (hasAddrSearchId) {
      writer.a(7, addrSearchId);
    }
    if (hasTransactionId) {
      writer.a(8, transactionId);
    }
    // inputType is the only int field here. It is counted through ProtoFieldSizer.sizeOfInt rather
    // than the string helper used for the other fields.
    if (hasInputType) {
      writer.a(9, inputType);
    }
  }
  
  @Override
  public final int d()
  {
    // The running total alternates between i and j. Each step carries the previous total forward
    // and adds one field's figure only when that field's flag is set. With only street and zip
    // set, the result is the street figure plus the zip figure.
    int i = 0;
    if (hasStreet) {
      i = 0 + net.jarlehansen.protobuf.javame.original.output.a.a(1, street);
    }
    int j = i;
    if (hasXStreetPrefix) {
      j = i + net.jarlehansen.protobuf.javame.original.output.a.a(2, xStreetPrefix);
    }
    i = j;
    if (hasCountry) {
      i = j + net.jarlehansen.protobuf.javame.original.output.a.a(3, country);
    }
    j = i;
    if (hasCity) {
      j = i + net.jarlehansen.protobuf.javame.original.output.a.a(4, city);
    }
    i = j;
    if (hasState) {
      i = j + net.jarlehansen.protobuf.javame.original.output.a.a(5, state);
    }
    j = i;
    if (hasZip) {
      j = i + net.jarlehansen.protobuf.javame.original.output.a.a(6, zip);
    }
    i = j;
    if (hasAddrSearchId) {
      i = j + net.jarlehansen.protobuf.javame.original.output.a.a(7, addrSearchId);
    }
    j = i;
    if (hasTransactionId) {
      j = i + net.jarlehansen.protobuf.javame.original.output.a.a(8, transactionId);
    }
    i = j;
    if (hasInputType) {
      i = j + ProtoFieldSizer.sizeOfInt(9, inputType);
    }
    return i;
  }
  
  @Override
  public final String toString()
  {
    // Lists only flagged fields, each as "name = value" followed by three spaces. For example,
    // with only city set to X the result is com.fenvovel.j2me.framework.protocol.AddressInfo(city
    // = X   ).
    String str = getClass().getName() + "(";
    if (hasStreet) {
      str = str + "street = " + street + "   ";
    }
    if (hasXStreetPrefix) {
      str = str + "xStreetPrefix = " + xStreetPrefix + "   ";
    }
    if (hasCountry) {
      str = str + "country = " + country + "   ";
    }
    if (hasCity) {
      str = str + "city = " + city + "   ";
    }
    if (hasState) {
      str = str + "state = " + state + "   ";
    }
    if (hasZip) {
      str = str + "zip = " + zip + "   ";
    }
    if (hasAddrSearchId) {
      str = str + "addrSearchID = " + addrSearchId + "   ";
    }
    if (hasTransactionId) {
      str = str + "transactionID = " + transactionId + "   ";
    }
    if (hasInputType) {
      str = str + "inputType = " + inputType + "   ";
    }
    return str + ")";
  }
}
