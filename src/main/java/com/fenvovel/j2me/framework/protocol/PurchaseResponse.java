/*
 * Decodes a purchase reply from bytes and can encode it again. parseFrom walks the top-level field
 * numbers into a PurchaseResponseBuilder. Field 1 is the status and 2 the error text. Field 3 is a
 * nested AccountInfo, 4 and 5 are lists of OfferInfo, and 6 is a list of KeyValuePair. Each nested
 * message is decoded by a fresh reader over its own bytes, and the instance keeps the builder's
 * Vectors as they are.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PurchaseResponse
  extends net.jarlehansen.protobuf.javame.b
{
  /**
   * The same tag handler is given to every reader this class creates, both top-level and nested.
   */
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
  private final int status;
  private final boolean hasStatus;
  private final String errorMessage;
  private final boolean hasErrorMessage;
  private final AccountInfo userInfo;
  private final boolean hasUserInfo;
  /**
   * The three lists carry no has-flag here. They are always passed to the writer, counted and
   * printed, and an empty Vector is their unset state.
   */
  private final Vector purchasedInfo;
  private final Vector purchaseOptionInfo;
  private final Vector property;
  
  PurchaseResponse(PurchaseResponseBuilder builder)
  {
    status = builder.status;
    hasStatus = builder.hasStatus;
    errorMessage = builder.errorMessage;
    hasErrorMessage = builder.hasErrorMessage;
    userInfo = builder.userInfo;
    hasUserInfo = builder.hasUserInfo;
    purchasedInfo = builder.purchasedInfo;
    purchaseOptionInfo = builder.purchaseOptionInfo;
    property = builder.property;
  }
  
  /**
   * Reads field numbers until the reader yields 0 or less. Any number without a case goes to
   * reader.f() before the next number is read. A scalar field that occurs twice keeps its second
   * value, so two status fields leave the later one.
   */
  public static PurchaseResponse parseFrom(byte[] bytes)
    throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
  {
    net.jarlehansen.protobuf.javame.input.a reader = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
    int fieldNumber = reader.e();
    PurchaseResponseBuilder builder = new PurchaseResponseBuilder();
    for (; fieldNumber > 0; fieldNumber = reader.e())
    {
      boolean handled;
      switch (fieldNumber)
      {
      case 1: 
        builder.status = reader.a();
        builder.hasStatus = true;
        handled = true;
        break;
      case 2: 
        builder.errorMessage = reader.a_3.b();
        builder.hasErrorMessage = true;
        handled = true;
        break;
      case 3: 
      {
        // The cast shows that reader.a(3) yields one byte array per occurrence. Each one is
        // decoded and assigned to userInfo, so when there are several occurrences only the last is
        // kept.
        Vector messages = reader.a(3);
        for (int i = 0; i < messages.size(); i++)
        {
          byte[] messageBytes = (byte[])messages.elementAt(i);
          AccountInfoBuilder userInfoBuilder = AccountInfo.newBuilder();
          net.jarlehansen.protobuf.javame.input.a messageReader = new net.jarlehansen.protobuf.javame.input.a(messageBytes, tagHandler);
          // Nested fields are read until the message reports no further field
          for (boolean more = true; more; more = AccountInfo.mergeField(messageReader, userInfoBuilder, messageReader.e())) {}
          builder.userInfo = new AccountInfo(userInfoBuilder);
          builder.hasUserInfo = true;
        }
        handled = true;
        break;
      }
      case 4: 
      {
        Vector messages = reader.a(4);
        for (int i = 0; i < messages.size(); i++)
        {
          byte[] messageBytes = (byte[])messages.elementAt(i);
          OfferInfoBuilder offerBuilder = OfferInfo.newBuilder();
          net.jarlehansen.protobuf.javame.input.a messageReader = new net.jarlehansen.protobuf.javame.input.a(messageBytes, tagHandler);
          // readField runs once per field number from messageReader and stops at the first false.
          // build() then turns the builder into an OfferInfo, which is appended to purchasedInfo
          // in arrival order.
          for (boolean more = true; more; more = OfferInfo.readField(messageReader, offerBuilder, messageReader.e())) {}
          OfferInfo offer = offerBuilder.build();
          if (!builder.hasPurchasedInfo) {
            builder.hasPurchasedInfo = true;
          }
          builder.purchasedInfo.addElement(offer);
        }
        handled = true;
        break;
      }
      case 5: 
      {
        Vector messages = reader.a(5);
        for (int i = 0; i < messages.size(); i++)
        {
          byte[] messageBytes = (byte[])messages.elementAt(i);
          OfferInfoBuilder offerBuilder = OfferInfo.newBuilder();
          net.jarlehansen.protobuf.javame.input.a messageReader = new net.jarlehansen.protobuf.javame.input.a(messageBytes, tagHandler);
          // Decoded the same way as field 4, but these offers go to purchaseOptionInfo. Both lists
          // hold OfferInfo, so only the field number tells them apart.
          for (boolean more = true; more; more = OfferInfo.readField(messageReader, offerBuilder, messageReader.e())) {}
          OfferInfo offer = offerBuilder.build();
          if (!builder.hasPurchaseOptionInfo) {
            builder.hasPurchaseOptionInfo = true;
          }
          builder.purchaseOptionInfo.addElement(offer);
        }
        handled = true;
        break;
      }
      case 6: 
      {
        Vector messages = reader.a(6);
        for (int i = 0; i < messages.size(); i++)
        {
          byte[] messageBytes = (byte[])messages.elementAt(i);
          KeyValuePairBuilder pairBuilder = KeyValuePair.newBuilder();
          net.jarlehansen.protobuf.javame.input.a messageReader = new net.jarlehansen.protobuf.javame.input.a(messageBytes, tagHandler);
          // Properties are decoded with KeyValuePair.mergeField and build(), then appended in
          // arrival order.
          for (boolean more = true; more; more = KeyValuePair.mergeField(messageReader, pairBuilder, messageReader.e())) {}
          KeyValuePair pair = pairBuilder.build();
          if (!builder.hasProperty) {
            builder.hasProperty = true;
          }
          builder.property.addElement(pair);
        }
        handled = true;
        break;
      }
      default: 
        handled = false;
        break;
      }
      if (!handled) {
        reader.f();
      }
    }
    return new PurchaseResponse(builder);
  }
  
  public final int getStatus()
  {
    return status;
  }
  
  @Override
  public final void a(net.jarlehansen.protobuf.javame.output.a writer)
    throws UnsupportedEncodingException
  {
    if (hasStatus) {
      writer.a(1, status);
    }
    if (hasErrorMessage) {
      writer.a(2, errorMessage);
    }
    if (hasUserInfo)
    {
      // userInfo.d() is passed to writer.b under number 3 before userInfo sends its own fields
      // through the same writer.
      writer.b(3, userInfo.d());
      userInfo.a(writer);
    }
    // Each list is passed with the constant 8 even when empty, and d() gives sizeOfRepeated the
    // same number-and-8 pairs.
    writer.a(4, 8, purchasedInfo);
    writer.a(5, 8, purchaseOptionInfo);
    writer.a(6, 8, property);
  }
  
  public final String getErrorMessage()
  {
    return errorMessage;
  }
  
  public final Vector getPurchasedInfo()
  {
    return purchasedInfo;
  }
  
  @Override
  public final int d()
  {
    // Scalar figures build up in i, the account figure derived from userInfo.d() goes in j, and m,
    // n and k hold the three list figures. With only status set and every list empty, the result
    // is the status figure plus the three sizeOfRepeated results.
    int i;
    if (hasStatus) {
      i = ProtoFieldSizer.sizeOfInt(1, status) + 0;
    } else {
      i = 0;
    }
    if (hasErrorMessage) {
      i += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
    }
    int j = 0;
    if (hasUserInfo) {
      j = ProtoFieldSizer.sizeOfEnum(3, userInfo.d()) + 0;
    }
    int m = ProtoFieldSizer.sizeOfRepeated(4, 8, purchasedInfo);
    int n = ProtoFieldSizer.sizeOfRepeated(5, 8, purchaseOptionInfo);
    int k = ProtoFieldSizer.sizeOfRepeated(6, 8, property);
    return i + (j + m + n + k);
  }
  
  public final Vector getPurchaseOptionInfo()
  {
    return purchaseOptionInfo;
  }
  
  public final Vector getProperty()
  {
    return property;
  }
  
  @Override
  public final String toString()
  {
    String str = getClass().getName() + "(";
    if (hasStatus) {
      str = str + "status = " + status + "   ";
    }
    if (hasErrorMessage) {
      str = str + "errorMessage = " + errorMessage + "   ";
    }
    if (hasUserInfo) {
      str = str + "userInfo = " + userInfo + "   ";
    }
    // The Vectors are printed whether or not they hold anything, using Vector's own toString, so
    // an empty list shows as [].
    return str + "purchasedInfo = " + purchasedInfo + "   " + "purchaseOptionInfo = " + purchaseOptionInfo + "   " + "property = " + property + "   " + ")";
  }
}
