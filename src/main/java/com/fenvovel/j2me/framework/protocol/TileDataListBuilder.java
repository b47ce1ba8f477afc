/*
 * Holds the RouteTileData list that TileDataListResponse.parseFrom appends to, starting as an
 * empty Vector with its flag false.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class TileDataListBuilder
{
  Vector tileDataList;
  boolean hasTileDataList;

  TileDataListBuilder()
  {
    this((byte)0);
  }

  private TileDataListBuilder(byte b) {
    this.tileDataList = new Vector();
    this.hasTileDataList = false;
  }
}
