/*
 * Immutable message with a single repeated field 1 holding the Vector taken from a
 * MapTilesResponseBuilder; a(…) passes it to output.a with 8, and d() gives the same field number
 * and 8 to ProtoFieldSizer.sizeOfRepeated.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class MapTilesResponse extends net.jarlehansen.protobuf.javame.b {

  private final Vector mapTiles;

  static {
    new net.jarlehansen.protobuf.javame.input.taghandler.a();
  }

  public MapTilesResponse(MapTilesResponseBuilder builder) {
    this(builder, (byte) 0);
  }

  private MapTilesResponse(MapTilesResponseBuilder builder, byte dummy) {
    // Keeps the builder's Vector by reference, so appending to the builder after construction
    // changes this response.
    this.mapTiles = builder.mapTiles;
  }

  public static MapTilesResponseBuilder newBuilder() {
    return new MapTilesResponseBuilder();
  }

  public final void a(net.jarlehansen.protobuf.javame.output.a output)
      throws UnsupportedEncodingException {

    output.a(1, 8, mapTiles);
  }

  /*
   * Calculate the size of the msg
   */
  public final int d() {
    int size = 0;
    size += ProtoFieldSizer.sizeOfRepeated(1, 8, mapTiles);

    return size;
  }

  public final String toString() {
    String txt = getClass().getName() + "(";

    txt += "mapTiles = " + mapTiles + "   ";

    txt += ")";
    return txt;
  }
}
