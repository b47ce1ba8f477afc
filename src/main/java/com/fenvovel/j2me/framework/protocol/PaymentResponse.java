/*
 * Decodes a payment reply from bytes into a status, an error message, a trade number, a subject, a
 * description and a list of KeyValuePair properties. parseFrom reads tags until one is zero or
 * less and fills a PaymentResponseBuilder field by field. It then hands the builder to the
 * constructor, which keeps the properties Vector by reference. The output and size methods mirror
 * the same six field numbers, writing the five scalars only when flagged and the property list
 * every time. A single static tag handler serves the outer reader and every nested one.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;
import net.jarlehansen.protobuf.javame.b;
import net.jarlehansen.protobuf.javame.input.a;

public final class PaymentResponse
  extends b
{
  private final int status;
  private final boolean hasStatus;
  private final String errorMessage;
  private final boolean hasErrorMessage;
  private final String tradeNo;
  private final boolean hasTradeNo;
  private final String subject;
  private final boolean hasSubject;
  private final String desc;
  private final boolean hasDesc;
  private final Vector properties;
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
  
  PaymentResponse(PaymentResponseBuilder builder)
  {
    this.status = builder.status;
    this.hasStatus = builder.hasStatus;
    this.errorMessage = builder.errorMessage;
    this.hasErrorMessage = builder.hasErrorMessage;
    this.tradeNo = builder.tradeNo;
    this.hasTradeNo = builder.hasTradeNo;
    this.subject = builder.subject;
    this.hasSubject = builder.hasSubject;
    this.desc = builder.desc;
    this.hasDesc = builder.hasDesc;
    this.properties = builder.properties;
  }
  
  public static PaymentResponse parseFrom(byte[] data)
    throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
  {
    a input = new a(data, tagHandler);
    int tag = input.e();
    // Absent fields keep their flag false and the Java default. properties starts as an empty
    // Vector, so getProperties never returns null after parseFrom.
    PaymentResponseBuilder builder = new PaymentResponseBuilder();
    while (tag > 0)
    {
      boolean tagFound;
      switch (tag)
      {
      case 1: 
        builder.status = input.a();
        builder.hasStatus = true;
        tagFound = true;
        break;
      case 2: 
        builder.errorMessage = input.a_3.b();
        builder.hasErrorMessage = true;
        tagFound = true;
        break;
      case 3: 
        builder.tradeNo = input.a_3.b();
        builder.hasTradeNo = true;
        tagFound = true;
        break;
      case 4: 
        builder.subject = input.a_3.b();
        builder.hasSubject = true;
        tagFound = true;
        break;
      case 5: 
        builder.desc = input.a_3.b();
        builder.hasDesc = true;
        tagFound = true;
        break;
      case 6: 
        // Each element is the byte array of one property. Elements are decoded in order and
        // appended, so every field 6 entry accumulates in the list, even when field 6 appears more
        // than once.
        Vector list = input.a(6);
        for (int i = 0; i < list.size(); i++)
        {
          byte[] byte1 = (byte[])list.elementAt(i);
          KeyValuePairBuilder builder1 = KeyValuePair.newBuilder();
          a input1 = new a(byte1, tagHandler);
          
          int tag1;
          // Reads a tag and passes it to KeyValuePair.mergeField until that returns false, which
          // happens at the first field number other than 1 or 2. A property missing its key or
          // value keeps that flag false.
          for (boolean tagFound1 = true; tagFound1; tagFound1 = KeyValuePair.mergeField(input1, builder1, tag1)) {
            tag1 = input1.e();
          }
          KeyValuePair keyValuePair = builder1.build();
          if (!builder.hasProperties) {
            builder.hasProperties = true;
          }
          builder.properties.addElement(keyValuePair);
        }
        tagFound = true;
        break;
      default: 
        tagFound = false;
        break;
      }
      if (!tagFound) {
        input.f();
      }
      tag = input.e();
    }
    PaymentResponse paymentResponse = new PaymentResponse(builder);
    return paymentResponse;
  }
  
  /**
   * Returns 0 both when the status was 0 and when the reply had none, since hasStatus is not
   * exposed.
   */
  public final int getStatus()
  {
    return this.status;
  }
  
  @Override
  public final void a(net.jarlehansen.protobuf.javame.output.a output)
    throws UnsupportedEncodingException
  {
    if (this.hasStatus) {
      output.a(1, this.status);
    }
    if (this.hasErrorMessage) {
      output.a(2, this.errorMessage);
    }
    if (this.hasTradeNo) {
      output.a(3, this.tradeNo);
    }
    if (this.hasSubject) {
      output.a(4, this.subject);
    }
    if (this.hasDesc) {
      output.a(5, this.desc);
    }
    output.a(6, 8, this.properties);
  }
  
  /**
   * Returns null when the reply carried no field 3.
   */
  public final String getTradeNo()
  {
    return this.tradeNo;
  }
  
  /**
   * Returns null when the reply carried no field 4.
   */
  public final String getSubject()
  {
    return this.subject;
  }
  
  @Override
  public final int d()
  {
    // A reply with only tradeNo set adds the string size for field 3 to sizeOfRepeated for the
    // empty property list.
    int size = 0;
    if (this.hasStatus) {
      size += ProtoFieldSizer.sizeOfInt(1, this.status);
    }
    if (this.hasErrorMessage) {
      size += net.jarlehansen.protobuf.javame.original.output.a.a(2, this.errorMessage);
    }
    if (this.hasTradeNo) {
      size += net.jarlehansen.protobuf.javame.original.output.a.a(3, this.tradeNo);
    }
    if (this.hasSubject) {
      size += net.jarlehansen.protobuf.javame.original.output.a.a(4, this.subject);
    }
    if (this.hasDesc) {
      size += net.jarlehansen.protobuf.javame.original.output.a.a(5, this.desc);
    }
    size += ProtoFieldSizer.sizeOfRepeated(6, 8, this.properties);
    return size;
  }
  
  /**
   * Returns null when the reply carried no field 5.
   */
  public final String getDesc()
  {
    return this.desc;
  }
  
  public final Vector getProperties()
  {
    return this.properties;
  }
  
  @Override
  public final String toString()
  {
    // tradeNo prints under the label "tradeNO" and properties under "property", and the properties
    // appear even when the list is empty.
    String result = "";
    result = result + getClass().getName() + "(";
    if (this.hasStatus) {
      result = result + "status = " + this.status + "   ";
    }
    if (this.hasErrorMessage) {
      result = result + "errorMessage = " + this.errorMessage + "   ";
    }
    if (this.hasTradeNo) {
      result = result + "tradeNO = " + this.tradeNo + "   ";
    }
    if (this.hasSubject) {
      result = result + "subject = " + this.subject + "   ";
    }
    if (this.hasDesc) {
      result = result + "desc = " + this.desc + "   ";
    }
    result = result + "property = " + this.properties + "   ";
    result = result + ")";
    return result;
  }
}
