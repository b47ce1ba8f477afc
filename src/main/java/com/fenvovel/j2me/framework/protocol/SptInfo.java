/*
 * Immutable message of four int fields and one binary field, each with its own presence flag.
 * NavRouteResponse.parseFrom feeds mergeFrom one tag at a time into an SptInfoBuilder, then calls
 * the package constructor. a() and d() write and size only the present fields, and d() must equal
 * what a() emits, since a parent writes it as this message's length.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class SptInfo extends net.jarlehansen.protobuf.javame.b {
  private final int selectedRoutePathId;
  private final boolean hasSelectedRoutePathId;
  private final int edgeStartIndex;
  private final boolean hasEdgeStartIndex;
  private final int edgeEndIndex;
  private final boolean hasEdgeEndIndex;
  private final int rawSPTSize;
  private final boolean hasRawSPTSize;
  private final net.jarlehansen.protobuf.javame.a binData;
  private final boolean hasBinData;

  static {
    new net.jarlehansen.protobuf.javame.input.taghandler.a();
  }

  /**
   * SptInfoBuilder has no build method, so code in this package constructs an SptInfo directly
   * from the builder.
   */
  SptInfo(SptInfoBuilder builder) {
    this.selectedRoutePathId = builder.selectedRoutePathId;
    this.hasSelectedRoutePathId = builder.hasSelectedRoutePathId;
    this.edgeStartIndex = builder.edgeStartIndex;
    this.hasEdgeStartIndex = builder.hasEdgeStartIndex;
    this.edgeEndIndex = builder.edgeEndIndex;
    this.hasEdgeEndIndex = builder.hasEdgeEndIndex;
    this.rawSPTSize = builder.rawSPTSize;
    this.hasRawSPTSize = builder.hasRawSPTSize;
    this.binData = builder.binData;
    this.hasBinData = builder.hasBinData;
  }

  public static SptInfoBuilder newBuilder() {
    return new SptInfoBuilder();
  }

  /**
   * Returns false for any tag other than 1 to 5, and that false is what stops the caller's loop;
   * the unknown field is not skipped here. For example, tags 1, 5 then 7 set selectedRoutePathId
   * and binData, and reading ends at 7. A repeated tag overwrites the earlier value.
   */
  static boolean mergeFrom(
      net.jarlehansen.protobuf.javame.input.a input,
      SptInfoBuilder builder, int tag) throws net.jarlehansen.protobuf.javame.original.input.b {
    boolean successfullyRead;

    switch (tag) {
      case 1: // selectedRoutePathId
        builder.selectedRoutePathId = input.a();
        builder.hasSelectedRoutePathId = true;
        successfullyRead = true;
        break;
      case 2: // edgeStartIndex
        builder.edgeStartIndex = input.a();
        builder.hasEdgeStartIndex = true;
        successfullyRead = true;
        break;
      case 3: // edgeEndIndex
        builder.edgeEndIndex = input.a();
        builder.hasEdgeEndIndex = true;
        successfullyRead = true;
        break;
      case 4: // rawSPTSize
        builder.rawSPTSize = input.a();
        builder.hasRawSPTSize = true;
        successfullyRead = true;
        break;
      case 5: // binData
        // binData is the only field read with input.d(); the result is kept as returned and later
        // sized with sizeOfMessage.
        builder.binData = input.d();
        builder.hasBinData = true;
        successfullyRead = true;
        break;
      default:
        successfullyRead = false;
        break;
    }
    return successfullyRead;
  }

  /**
   * Writes only the fields that are set.
   */
  @Override
  public final void a(net.jarlehansen.protobuf.javame.output.a output) {

    // Order 1 to 5 follows the field numbers; an unset field adds nothing.
    if (hasSelectedRoutePathId) output.a(1, selectedRoutePathId);
    if (hasEdgeStartIndex) output.a(2, edgeStartIndex);
    if (hasEdgeEndIndex) output.a(3, edgeEndIndex);
    if (hasRawSPTSize) output.a(4, rawSPTSize);
    if (hasBinData) output.a(5, binData);
  }

  @Override
  public final int d() {
    // Each term mirrors one guarded write in a(); with only edgeStartIndex and edgeEndIndex set,
    // the result is sizeOfInt(2, edgeStartIndex) plus sizeOfInt(3, edgeEndIndex).
    int serializedSize = 0;
    if (hasSelectedRoutePathId) {
      serializedSize +=
    	  ProtoFieldSizer.sizeOfInt(1, selectedRoutePathId);
    }
    if (hasEdgeStartIndex) {
      serializedSize +=
    	  ProtoFieldSizer.sizeOfInt(2, edgeStartIndex);
    }
    if (hasEdgeEndIndex) {
      serializedSize +=
    	  ProtoFieldSizer.sizeOfInt(3, edgeEndIndex);
    }
    if (hasRawSPTSize) {
      serializedSize +=
    	  ProtoFieldSizer.sizeOfInt(4, rawSPTSize);
    }
    if (hasBinData) {
      serializedSize +=
    	  ProtoFieldSizer.sizeOfMessage(5, binData);
    }
    return serializedSize;
  }

  public final String toString() {
    String result = getClass().getName() + "(";
    if (hasSelectedRoutePathId) {
      result += "selectedRoutePathId = " + selectedRoutePathId + "   ";
    }
    if (hasEdgeStartIndex) {
      result += "edgeStartIndex = " + edgeStartIndex + "   ";
    }
    if (hasEdgeEndIndex) {
      result += "edgeEndIndex = " + edgeEndIndex + "   ";
    }
    if (hasRawSPTSize) {
      result += "rawSPTSize = " + rawSPTSize + "   ";
    }
    if (hasBinData) {
      result += "binData = " + binData + "   ";
    }
    return result + ")";
  }
}
