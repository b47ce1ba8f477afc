package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

/**
 * Mutable holder that NavRouteResponse.parseFrom fills field by field. mapTiles starts empty so
 * tiles can be appended without a null check.
 */
public final class NavRouteResponseBuilder {
  int status;
  boolean hasStatus = false;
  String errorMessage;
  boolean hasErrorMessage = false;
  String interStreetName;
  boolean hasInterStreetName = false;
  RoutePathInfo multiRoutes;
  boolean hasMultiRoutes = false;
  AudioInfo routeAudio;
  boolean hasRouteAudio = false;
  Vector mapTiles = new Vector();
  boolean hasMapTiles = false;
  SptInfo spt;
  boolean hasSpt = false;
  StopAddress geocodeStop;
  boolean hasGeocodeStop = false;

  NavRouteResponseBuilder() {
  }  
}
