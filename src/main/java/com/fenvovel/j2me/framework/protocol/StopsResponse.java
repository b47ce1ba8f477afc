/*
 * Decodes a stops reply from bytes and can encode it again. parseFrom reads a status, error text,
 * a long total count, a repeated list of StopAddress messages, and two further strings into a
 * StopsResponseBuilder. The constructor then keeps those values, their flags and the stops Vector.
 * a(writer) follows field numbers 1 to 6 with the list at 4, while d() adds the list figure last;
 * the order does not change the sum.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class StopsResponse
  extends net.jarlehansen.protobuf.javame.b
{
  /**
   * Shared by the top-level reader and by every nested StopAddress reader.
   */
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
  private final int status;
  private final boolean hasStatus;
  private final String errorMessage;
  private final boolean hasErrorMessage;
  private final long totalCount;
  private final boolean hasTotalCount;
  /**
   * stops has no has-flag here, because the builder's hasStops is not copied, so an empty Vector
   * means there are no stops.
   */
  private final Vector stops;
  private final String actionFlag;
  private final boolean hasActionFlag;
  private final String popMessage;
  private final boolean hasPopMessage;
  
  StopsResponse(StopsResponseBuilder builder)
  {
    status = builder.status;
    hasStatus = builder.hasStatus;
    errorMessage = builder.errorMessage;
    hasErrorMessage = builder.hasErrorMessage;
    totalCount = builder.totalCount;
    hasTotalCount = builder.hasTotalCount;
    stops = builder.stops;
    actionFlag = builder.actionFlag;
    hasActionFlag = builder.hasActionFlag;
    popMessage = builder.popMessage;
    hasPopMessage = builder.hasPopMessage;
  }
  
  /**
   * Loops while the reader yields a positive field number. Unknown numbers go to reader.f() and
   * the loop moves on, and a scalar field seen twice keeps its later value.
   */
  public static StopsResponse parseFrom(byte[] bytes)
    throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
  {
    net.jarlehansen.protobuf.javame.input.a reader = new net.jarlehansen.protobuf.javame.input.a(bytes, tagHandler);
    int fieldNumber = reader.e();
    StopsResponseBuilder builder = new StopsResponseBuilder();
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
        // totalCount is the only long field: it is read with reader.c() and counted with
        // sizeOfLong in d().
        builder.totalCount = reader.c();
        builder.hasTotalCount = true;
        handled = true;
        break;
      case 4: 
      {
        // Each occurrence of field 4 arrives as its own byte array and becomes one StopAddress,
        // appended in arrival order. Three occurrences therefore give a three-element list.
        Vector messages = reader.a(4);
        for (int i = 0; i < messages.size(); i++)
        {
          byte[] messageBytes = (byte[])messages.elementAt(i);
          StopAddressBuilder stopAddressBuilder = StopAddress.newBuilder();
          net.jarlehansen.protobuf.javame.input.a messageReader = new net.jarlehansen.protobuf.javame.input.a(messageBytes, tagHandler);
          // Nested fields are read until the message reports no further field
          for (boolean more = true; more; more = StopAddress.parseField(messageReader, stopAddressBuilder, messageReader.e())) {}
          StopAddress stop = stopAddressBuilder.build();
          if (!builder.hasStops) {
            builder.hasStops = true;
          }
          builder.stops.addElement(stop);
        }
        handled = true;
        break;
      }
      case 5: 
        builder.actionFlag = reader.a_3.b();
        builder.hasActionFlag = true;
        handled = true;
        break;
      case 6: 
        builder.popMessage = reader.a_3.b();
        builder.hasPopMessage = true;
        handled = true;
        break;
      default: 
        handled = false;
        break;
      }
      if (!handled) {
        reader.f();
      }
    }
    return new StopsResponse(builder);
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
    if (hasTotalCount) {
      writer.a(3, totalCount);
    }
    // The stops list is passed even when empty, between totalCount and actionFlag, which keeps
    // ascending field-number order.
    writer.a(4, 8, stops);
    if (hasActionFlag) {
      writer.a(5, actionFlag);
    }
    if (hasPopMessage) {
      writer.a(6, popMessage);
    }
  }
  
  public final String getErrorMessage()
  {
    return errorMessage;
  }
  
  public final Vector getStops()
  {
    return stops;
  }
  
  @Override
  public final int d()
  {
    // Running total over the five flagged scalars, skipping number 4, with the stops figure added
    // at the return. With only status and popMessage set, the result is their two figures plus the
    // list figure.
    int j = 0;
    if (hasStatus) {
      j = 0 + ProtoFieldSizer.sizeOfInt(1, status);
    }
    int i = j;
    if (hasErrorMessage) {
      i = j + net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
    }
    j = i;
    if (hasTotalCount) {
      j = i + ProtoFieldSizer.sizeOfLong(3, totalCount);
    }
    i = j;
    if (hasActionFlag) {
      i = j + net.jarlehansen.protobuf.javame.original.output.a.a(5, actionFlag);
    }
    j = i;
    if (hasPopMessage) {
      j = i + net.jarlehansen.protobuf.javame.original.output.a.a(6, popMessage);
    }
    return j + (ProtoFieldSizer.sizeOfRepeated(4, 8, stops) + 0);
  }
  
  public final String getActionFlag()
  {
    return actionFlag;
  }
  
  public final String getPopMessage()
  {
    return popMessage;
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
    if (hasTotalCount) {
      str = str + "totalCount = " + totalCount + "   ";
    }
    // stops is always printed, and shows as [] when empty.
    str = str + "stops = " + stops + "   ";
    if (hasActionFlag) {
      str = str + "actionFlag = " + actionFlag + "   ";
    }
    if (hasPopMessage) {
      str = str + "popMessage = " + popMessage + "   ";
    }
    return str + ")";
  }
}
