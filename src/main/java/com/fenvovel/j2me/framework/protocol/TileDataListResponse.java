/*
 * Decodes a list of RouteTileData with parseFrom: positive tags from input.e() are read in a loop,
 * tag 1 yields one byte array per entry, and each array is parsed through RouteTileData.parseField
 * into its own builder. Any other tag goes to input.f() before the next one is read. a(…) and d()
 * treat the list as field 1 with 8.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Reply holding repeated field 1 of RouteTileData entries. It keeps the builder's Vector by reference.
 */
public final class TileDataListResponse extends net.jarlehansen.protobuf.javame.b
{

  /**
   * Assigned in the static block at the end of the class, and shared by the outer input and every
   * nested one.
   */
  private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler;

  private final Vector tileDataList;

  TileDataListResponse(TileDataListBuilder builder)
  {
    this(builder, (byte)0);
  }

  private TileDataListResponse(TileDataListBuilder builder, byte b)
  {
    this.tileDataList = builder.tileDataList;
  }

  public static TileDataListResponse parseFrom(byte[] data)
    throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
  {
    net.jarlehansen.protobuf.javame.input.a input = new net.jarlehansen.protobuf.javame.input.a(data, tagHandler);

    boolean result = true;
    int tag = 0;
    TileDataListBuilder builder = new TileDataListBuilder();

    // A first tag of zero or less skips the loop and returns a response with an empty list.
    tag = input.e();

    while (tag > 0) {
      result = true;
      switch (tag) {
      case 1:
        Vector byteMessage = input.a(1);
        // Entries are appended in the order their byte arrays appear, so element j of byteMessage
        // becomes the next list element.
        for (int j = 0; j < byteMessage.size(); j++) {
          byte[] dataType = (byte[])byteMessage.elementAt(j);
          RouteTileDataBuilder builderType = RouteTileData.newBuilder();
          net.jarlehansen.protobuf.javame.input.a newInput = new net.jarlehansen.protobuf.javame.input.a(dataType,
              tagHandler);

          // Reads fields until RouteTileData.parseField returns false. That value ends this entry and
          // is not looked at again.
          boolean result1 = true;
          while (result1) {
            result1 = RouteTileData.parseField(newInput, builderType, newInput.e());
          }

          RouteTileData subBuilder = builderType.build();
          if (!builder.hasTileDataList) {
            builder.hasTileDataList = true;
          }
          builder.tileDataList.addElement(subBuilder);
        }
        break;
      default:
        result = false;
      }

      // result is reset to true at the top of each pass, so only the current tag's outcome decides
      // whether input.f() runs.
      if (!result) {
        input.f();
      }
      tag = input.e();
    }

    return new TileDataListResponse(builder);
  }

  public final Vector getTileDataList()
  {
    return this.tileDataList;
  }

  public final void a(net.jarlehansen.protobuf.javame.output.a out)
    throws UnsupportedEncodingException
  {
    out.a(1, 8, this.tileDataList);
  }

  public final int d() {
    int size = 0;

    size += ProtoFieldSizer.sizeOfRepeated(1, 8, this.tileDataList);

    return size;
  }

  public final String toString() {
    String txt = new StringBuilder().append(getClass().getName()).append("(").toString();

    txt = new StringBuilder().append(txt).append("mapTiles = ").append(this.tileDataList).append("   ").toString();

    txt = new StringBuilder().append(txt).append(")").toString();
    return txt;
  }

  static
  {
    tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
  }
}
