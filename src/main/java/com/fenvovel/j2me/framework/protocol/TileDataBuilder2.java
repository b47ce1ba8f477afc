package com.fenvovel.j2me.framework.protocol;

/**
 * Filled by TileData2.parseField. Numeric fields stay 0 and binData stays null until their tags
 * arrive.
 */
public final class TileDataBuilder2
{
  int type;
  boolean hasType;
  long tileId;
  boolean hasTileId;
  int zoom;
  boolean hasZoom;
  net.jarlehansen.protobuf.javame.a binData;
  boolean hasBinData;

  TileDataBuilder2()
  {
    this((byte)0);
  }

  private TileDataBuilder2(byte b) {
    this.hasType = false;

    this.hasTileId = false;

    this.hasZoom = false;

    this.hasBinData = false;
  }

  public final TileData2 build() {
    return new TileData2(this);
  }
}
