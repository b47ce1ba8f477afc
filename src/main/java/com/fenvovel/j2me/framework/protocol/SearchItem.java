/*
 * Holds a type number and up to three nested messages, two of them StopAddress, assembled through
 * SearchItemBuilder. a() writes each nested field as its number and the nested d() size followed
 * by the nested bytes, and d() mirrors that to give this message's own length for a parent.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

/**
 * Outgoing route request. Only fields whose has-flag was set through SearchItemBuilder are
 * written.
 */
public final class SearchItem extends net.jarlehansen.protobuf.javame.b {
  private final int type;
  private final boolean hasType;
  private final StopAddress stop;
  private final boolean hasStop;
  private final RouteShapePoint oneBoxRoute;
  private final boolean hasOneBoxRoute;
  private final StopAddress dest;
  private final boolean hasDest;

  static {
    new net.jarlehansen.protobuf.javame.input.taghandler.a();
  }

  /**
   * Takes the builder's current values; setting a builder field afterwards does not change an
   * instance already built.
   */
  SearchItem(SearchItemBuilder builder) {
    this.type = builder.type;
    this.hasType = builder.hasType;
    this.stop = builder.stop;
    this.hasStop = builder.hasStop;
    this.oneBoxRoute = builder.oneBoxRoute;
    this.hasOneBoxRoute = builder.hasOneBoxRoute;
    this.dest = builder.dest;
    this.hasDest = builder.hasDest;
  }

  public static SearchItemBuilder newBuilder() {
    return new SearchItemBuilder();
  }

  /**
   * Writes only the fields that are set; nested messages are length-prefixed.
   */
  @Override
  public final void a(net.jarlehansen.protobuf.javame.output.a output)	  
  throws UnsupportedEncodingException {

    // Fields go out in number order 1 to 4, so an item with only a type set writes field 1 and
    // nothing more.
    if (hasType) output.a(1, type);
    if (hasStop) {
    	int size =  stop.d();
      output.b(2, size);
      stop.a(output);
    }
    if (hasOneBoxRoute) {
    	int size =  oneBoxRoute.d();
    	output.b(3, size);
    	oneBoxRoute.a(output);
    }
    if (hasDest) {
    	int size =  dest.d();
    	output.b(4, size);
    	dest.a(output);
    }
  }

  @Override
  public final int d() {
    // Must match a(); with only hasType true the result is just ProtoFieldSizer.sizeOfInt(1,
    // type).
    int serializedSize = 0;
    if (hasType) {
      serializedSize +=
    	ProtoFieldSizer.sizeOfInt(1, type);
    }
    if (hasStop) {
      serializedSize +=
    	ProtoFieldSizer.sizeOfEnum(
          2, stop.d());
    }
    if (hasOneBoxRoute) {
      serializedSize +=
    	ProtoFieldSizer.sizeOfEnum(
          3, oneBoxRoute.d());
    }
    if (hasDest) {
      serializedSize +=
    	ProtoFieldSizer.sizeOfEnum(
          4, dest.d());
    }
    return serializedSize;
  }

  public final String toString() {
    String result = getClass().getName() + "(";
    if (hasType) {
      result += "type = " + type + "   ";
    }
    if (hasStop) {
      result += "stop = " + stop + "   ";
    }
    if (hasOneBoxRoute) {
      result += "oneBoxRoute = " + oneBoxRoute + "   ";
    }
    if (hasDest) {
      result += "dest = " + dest + "   ";
    }
    return result + ")";
  }  
}
