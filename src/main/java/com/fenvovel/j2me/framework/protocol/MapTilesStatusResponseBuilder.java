/*
 * Package-private state filled by MapTilesStatusResponse.parseFrom; status stays 0 and
 * errorMessage null until their tags are read, and mapTiles begins as an empty Vector.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class MapTilesStatusResponseBuilder {
  int status;
  boolean hasStatus;
  String errorMessage;
  boolean hasErrorMessage;
  Vector mapTiles;
  boolean hasMapTiles;

  MapTilesStatusResponseBuilder() {
    this((byte) 0);
  }

  private MapTilesStatusResponseBuilder(byte dummy) {
    this.hasStatus = false;
    this.hasErrorMessage = false;
    this.mapTiles = new Vector();
    this.hasMapTiles = false;
  }
}
