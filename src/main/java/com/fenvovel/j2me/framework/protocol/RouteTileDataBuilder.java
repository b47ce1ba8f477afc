package com.fenvovel.j2me.framework.protocol;

/**
 * Filled by RouteTileData.parseField. Numeric fields stay 0 and binData stays null until their tags
 * arrive.
 */
public final class RouteTileDataBuilder
{
  int type;
  boolean hasType;
  long tileId;
  boolean hasTileId;
  int zoom;
  boolean hasZoom;
  net.jarlehansen.protobuf.javame.a binData;
  boolean hasBinData;

  RouteTileDataBuilder()
  {
    this((byte)0);
  }

  private RouteTileDataBuilder(byte b) {
    this.hasType = false;

    this.hasTileId = false;

    this.hasZoom = false;

    this.hasBinData = false;
  }

  public final RouteTileData build() {
    return new RouteTileData(this);
  }
}
