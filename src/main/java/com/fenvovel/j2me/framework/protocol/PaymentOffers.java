/*
 * Represents an outgoing message with an optional payment string and two Vectors, offers and
 * properties, taken from a PaymentOffersBuilder by reference. a() and d() include payment only
 * when its flag is set. Both Vectors are always included, as fields 2 and 3, even when empty.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;
import net.jarlehansen.protobuf.javame.b;

public final class PaymentOffers
  extends b
{
  private final String payment;
  private final boolean hasPayment;
  private final Vector offers;
  private final Vector properties;
  
  /**
   * The constructor is public, so any code holding a PaymentOffersBuilder can create an instance
   * directly.
   */
  public PaymentOffers(PaymentOffersBuilder builder)
  {
    this.payment = builder.payment;
    this.hasPayment = builder.hasPayment;
    this.offers = builder.offers;
    this.properties = builder.properties;
  }
  
  public static PaymentOffersBuilder newBuilder()
  {
    return new PaymentOffersBuilder();
  }
  
  @Override
  public final void a(net.jarlehansen.protobuf.javame.output.a output)
    throws UnsupportedEncodingException
  {
    if (this.hasPayment) {
      output.a(1, this.payment);
    }
    output.a(2, 8, this.offers);
    output.a(3, 8, this.properties);
  }
  
  @Override
  public final int d()
  {
    int size = 0;
    if (this.hasPayment) {
      size += net.jarlehansen.protobuf.javame.original.output.a.a(1, this.payment);
    }
    size += ProtoFieldSizer.sizeOfRepeated(2, 8, this.offers);
    size += ProtoFieldSizer.sizeOfRepeated(3, 8, this.properties);
    return size;
  }
  
  @Override
  public final String toString()
  {
    // Offers print under the label "offer" and properties under "property", and both appear even
    // when empty.
    String result = "";
    result = result + getClass().getName() + "(";
    if (this.hasPayment) {
      result = result + "payment = " + this.payment + "   ";
    }
    result = result + "offer = " + this.offers + "   ";
    result = result + "property = " + this.properties + "   ";
    result = result + ")";
    return result;
  }
  
  static
  {
    new net.jarlehansen.protobuf.javame.input.taghandler.a();
  }
}
