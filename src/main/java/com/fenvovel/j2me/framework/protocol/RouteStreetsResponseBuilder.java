/*
 * Mutable state filled by RouteStreetsResponse.parseField; routeStreets starts as an empty Vector
 * for appending, and mapEdges and routeStreetIds stay null until tags 1 and 3 arrive. build()
 * wraps it in a response sharing that Vector.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class RouteStreetsResponseBuilder
{
  net.jarlehansen.protobuf.javame.a mapEdges;
  boolean hasMapEdges;
  Vector routeStreets;
  boolean hasRouteStreets;
  net.jarlehansen.protobuf.javame.a routeStreetIds;
  boolean hasRouteStreetIds;

  RouteStreetsResponseBuilder()
  {
    this((byte)0);
  }

  private RouteStreetsResponseBuilder(byte b) {
    this.hasMapEdges = false;

    this.routeStreets = new Vector();
    this.hasRouteStreets = false;

    this.hasRouteStreetIds = false;
  }

  public final RouteStreetsResponse build() {
    return new RouteStreetsResponse(this);
  }
}
