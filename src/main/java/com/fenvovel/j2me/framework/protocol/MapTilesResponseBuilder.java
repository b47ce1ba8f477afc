/*
 * Public mutable fields for MapTilesResponse; mapTiles starts as an empty Vector that the response
 * adopts by reference.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class MapTilesResponseBuilder {
  public Vector mapTiles;
  public boolean hasMapTiles;

  MapTilesResponseBuilder() {
    this((byte) 0);
  }

  private MapTilesResponseBuilder(byte dummy) {
    this.mapTiles = new Vector();
    this.hasMapTiles = false;
  }
}
