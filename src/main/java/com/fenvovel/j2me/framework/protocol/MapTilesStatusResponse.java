/*
 * Decodes and holds a status reply: an int status, an optional error string and a list of TileData
 * entries. parseFrom loops while the tag from input.e() is positive, fills a
 * MapTilesStatusResponseBuilder, and calls input.f() for any tag it does not handle before
 * fetching the next. Each tag-3 entry is parsed from its own byte array through
 * TileData.parseField and built into a TileData. a(…) and d() follow the same field numbers,
 * skipping status and error message when unset.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class MapTilesStatusResponse extends net.jarlehansen.protobuf.javame.b {

  /**
   * Shared by the top-level input and the input for every nested TileData in parseFrom.
   */
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;

  private final int status;
  private final boolean hasStatus;
  private final String errorMessage;
  private final boolean hasErrorMessage;
  private final Vector mapTiles;

  static {
    tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
  }

  MapTilesStatusResponse(MapTilesStatusResponseBuilder builder) {
    this(builder, (byte) 0);
  }

  private MapTilesStatusResponse(MapTilesStatusResponseBuilder builder,
      byte dummy) {
    this.status = builder.status;
    this.hasStatus = builder.hasStatus;
    this.errorMessage = builder.errorMessage;
    this.hasErrorMessage = builder.hasErrorMessage;
    this.mapTiles = builder.mapTiles;
  }

  /**
   * A zero or negative first tag skips the loop and returns a response with no flags set, status
   * 0, a null error message and an empty tile list.
   */
  public static MapTilesStatusResponse parseFrom(byte[] data)
      throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
    net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);
    int tag = 0;
    MapTilesStatusResponseBuilder builder = new MapTilesStatusResponseBuilder();

    tag = input.e();

    while (tag > 0) {
      boolean result = true;
      switch (tag) {
        case 1 : {
          builder.status = input.a();
          builder.hasStatus = true;
          break;
        }
        case 2 : {
          builder.errorMessage = input.a_3.b();
          builder.hasErrorMessage = true;
          break;
        }
        case 3 : {
          // One byte array per TileData; each gets a fresh builder and input, so a Vector of three
          // arrays appends three entries in order.
          Vector byteMessage = input.a(3);
          for (int j = 0; j < byteMessage.size(); ++j) {
            byte[] dataType = (byte[]) byteMessage.elementAt(j);
            TileDataBuilder builderType = TileData.newBuilder();
            net.jarlehansen.protobuf.javame.input.a newInput = new net.jarlehansen.protobuf.javame.input.a(dataType,
                tagHandler);

            boolean result1 = true;
            // Reads fields until TileData.parseField returns false; the tag that ended this loop
            // is not handed back to the outer loop.
            while (result1) {
              result1 = TileData.parseField(newInput, builderType, newInput.e());
            }

            TileData subBuilder = builderType.build();
            if (!builder.hasMapTiles) {
              builder.hasMapTiles = true;
            }
            builder.mapTiles.addElement(subBuilder);
          }
          break;
        }
        default : {
          result = false;
          break;
        }
      }

      // Only tags that fell to the default branch reach input.f() before the next tag is fetched.
      if (!result) {
        input.f();
      }
      tag = input.e();
    }

    return new MapTilesStatusResponse(builder);
  }

  public final int getStatus() {
    return status;
  }

  public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
    if (hasStatus) {
      output.a(1, status);
    }
    if (hasErrorMessage) {
      output.a(2, errorMessage);
    }

    // Field 3 is passed even when empty; the 8 matches the one d() gives sizeOfRepeated.
    output.a(3, 8, mapTiles);
  }

  public final String getErrorMessage() {
    return errorMessage;
  }

  public final Vector getMapTiles() {
    return mapTiles;
  }

  public final int d() {
    int size = 0;

    if (hasStatus) {
      size += ProtoFieldSizer.sizeOfInt(1, status);
    }

    if (hasErrorMessage) {
      size += net.jarlehansen.protobuf.javame.original.output.a.a(2, errorMessage);
    }

    size += ProtoFieldSizer.sizeOfRepeated(3, 8, mapTiles);

    return size;
  }

  public final String toString() {
    String txt = getClass().getName() + "(";

    if (hasStatus) {
      txt += "status = " + status + "   ";
    }

    if (hasErrorMessage) {
      txt += "errorMessage = " + errorMessage + "   ";
    }

    txt += "mapTiles = " + mapTiles + "   ";

    txt += ")";
    return txt;
  }
}
