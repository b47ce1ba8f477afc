/*
 * Message for one route tile: an int type, a long tileId, an int zoom and a binData value of type
 * javame.a, each with a has-flag. parseField fills a RouteTileDataBuilder one tag at a time and
 * build() produces this object; TileDataListResponse.parseFrom drives that loop for each list
 * entry. a(…) and d() handle fields 1–4 in the same order and skip unset ones.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class RouteTileData extends net.jarlehansen.protobuf.javame.b
{
  private final int type;
  private final boolean hasType;
  private final long tileId;
  private final boolean hasTileId;
  private final int zoom;
  private final boolean hasZoom;
  private final net.jarlehansen.protobuf.javame.a binData;
  private final boolean hasBinData;

  static
  {
    new net.jarlehansen.protobuf.javame.input.taghandler.a();
  }

  RouteTileData(RouteTileDataBuilder builder) {
    this(builder, (byte)0);
  }

  private RouteTileData(RouteTileDataBuilder builder, byte b) {
    this.type = builder.type;
    this.hasType = builder.hasType;
    this.tileId = builder.tileId;
    this.hasTileId = builder.hasTileId;
    this.zoom = builder.zoom;
    this.hasZoom = builder.hasZoom;
    this.binData = builder.binData;
    this.hasBinData = builder.hasBinData;
  }

  public static RouteTileDataBuilder newBuilder()
  {
    return new RouteTileDataBuilder();
  }

  /**
   * Field 2 is read with input.c() into a long, fields 1 and 3 with input.a() as ints, and field 4
   * with input.d(); any tag outside 1–4 returns false without touching the builder, which ends the
   * caller's loop.
   */
  static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, RouteTileDataBuilder builder, int tag)
    throws net.jarlehansen.protobuf.javame.original.input.b
  {
    switch (tag) {
    case 1:
      builder.type = input.a();
      builder.hasType = true;
      return true;
    case 2:
      builder.tileId = input.c();
      builder.hasTileId = true;
      return true;
    case 3:
      builder.zoom = input.a();
      builder.hasZoom = true;
      return true;
    case 4:
      builder.binData = input.d();
      builder.hasBinData = true;
      return true;
    }
    return false;
  }

  /**
   * Declares no UnsupportedEncodingException, unlike the classes with string fields; only numbers
   * and binData are passed to out.a.
   */
  public final void a(net.jarlehansen.protobuf.javame.output.a out)
  {
    if (this.hasType) {
      out.a(1, this.type);
    }
    if (this.hasTileId) {
      out.a(2, this.tileId);
    }
    if (this.hasZoom) {
      out.a(3, this.zoom);
    }
    if (this.hasBinData)
      out.a(4, this.binData);
  }

  public final long getTileId()
  {
    return this.tileId;
  }

  public final int getZoom()
  {
    return this.zoom;
  }

  /**
   * A tile with type, id and zoom set but no binData adds only sizeOfInt for field 1, sizeOfLong
   * for field 2 and sizeOfInt for field 3.
   */
  public final int d() {
    int size = 0;
    if (this.hasType) {
      size += ProtoFieldSizer.sizeOfInt(1, this.type);
    }
    if (this.hasTileId) {
      size += ProtoFieldSizer.sizeOfLong(2, this.tileId);
    }
    if (this.hasZoom) {
      size += ProtoFieldSizer.sizeOfInt(3, this.zoom);
    }
    if (this.hasBinData) {
      size += ProtoFieldSizer.sizeOfMessage(4, this.binData);
    }
    return size;
  }

  public final net.jarlehansen.protobuf.javame.a getBinData()
  {
    return this.binData;
  }

  /**
   * The tileId field is printed under the label tileID.
   */
  public final String toString() {
    String txt = getClass().getName() + "(";

    if (this.hasType) {
      txt = new StringBuilder().append(txt).append("type = ").append(this.type).append("   ").toString();
    }
    if (this.hasTileId) {
      txt = new StringBuilder().append(txt).append("tileID = ").append(this.tileId).append("   ").toString();
    }
    if (this.hasZoom) {
      txt = new StringBuilder().append(txt).append("zoom = ").append(this.zoom).append("   ").toString();
    }
    if (this.hasBinData) {
      txt = new StringBuilder().append(txt).append("binData = ").append(this.binData).append("   ").toString();
    }
    txt = new StringBuilder().append(txt).append(")").toString();
    return txt;
  }
}
