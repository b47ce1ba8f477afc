/*
 * Message with two optional fields held as net.jarlehansen.protobuf.javame.a values, mapEdges (1)
 * and routeStreetIds (3), and a repeated list of street strings (2). parseField applies one tag to
 * a RouteStreetsResponseBuilder, whose build() produces this object; a(…) and d() handle the
 * fields in the same 1, 2, 3 order, skipping fields 1 and 3 when their flag is false.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class RouteStreetsResponse extends net.jarlehansen.protobuf.javame.b
{
  private final net.jarlehansen.protobuf.javame.a mapEdges;
  private final boolean hasMapEdges;
  /**
   * Always written and sized, even when empty, so no has-flag is kept for it here.
   */
  private final Vector routeStreets;
  private final net.jarlehansen.protobuf.javame.a routeStreetIds;
  private final boolean hasRouteStreetIds;

  static
  {
    new net.jarlehansen.protobuf.javame.input.taghandler.a();
  }

  RouteStreetsResponse(RouteStreetsResponseBuilder builder)
  {
    this(builder, (byte)0);
  }

  private RouteStreetsResponse(RouteStreetsResponseBuilder builder, byte b)
  {
    this.mapEdges = builder.mapEdges;
    this.hasMapEdges = builder.hasMapEdges;
    this.routeStreets = builder.routeStreets;
    this.routeStreetIds = builder.routeStreetIds;
    this.hasRouteStreetIds = builder.hasRouteStreetIds;
  }

  public static RouteStreetsResponseBuilder newBuilder()
  {
    return new RouteStreetsResponseBuilder();
  }

  /**
   * Returns true after storing tag 1, 2 or 3 and false for anything else, leaving the builder
   * unchanged. Tags 1 and 3 replace any earlier value, while each tag 2 appends one string, so
   * three tag-2 fields yield a three-element routeStreets.
   */
  static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, RouteStreetsResponseBuilder builder, int tag)
    throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b
  {
    switch (tag) {
    case 1:
      builder.mapEdges = input.d();
      builder.hasMapEdges = true;
      return true;
    case 2:
      String street = input.a_3.b();
      if (!builder.hasRouteStreets) {
        builder.hasRouteStreets = true;
      }
      builder.routeStreets.addElement(street);
      return true;
    case 3:
      builder.routeStreetIds = input.d();
      builder.hasRouteStreetIds = true;
      return true;
    }
    return false;
  }

  public final void a(net.jarlehansen.protobuf.javame.output.a out)
    throws UnsupportedEncodingException
  {
    if (this.hasMapEdges) {
      out.a(1, this.mapEdges);
    }

    // Street strings pass 1 where the message lists in the other classes pass 8; d() uses the same
    // 1 for field 2.
    out.a(2, 1, this.routeStreets);
    if (this.hasRouteStreetIds)
      out.a(3, this.routeStreetIds);
  }

  public final net.jarlehansen.protobuf.javame.a getMapEdges()
  {
    return this.mapEdges;
  }

  public final Vector getRouteStreets()
  {
    return this.routeStreets;
  }
  /**
   * Fields 1 and 3 use sizeOfMessage and field 2 sizeOfRepeated, with the same numbers as the
   * calls in a(…).
   */
  public final int d() {
    int size = 0;
    if (this.hasMapEdges) {
      size += ProtoFieldSizer.sizeOfMessage(1, this.mapEdges);
    }
    size += ProtoFieldSizer.sizeOfRepeated(2, 1, this.routeStreets);
    if (this.hasRouteStreetIds) {
      size += ProtoFieldSizer.sizeOfMessage(3, this.routeStreetIds);
    }
    return size;
  }

  public final net.jarlehansen.protobuf.javame.a getRouteStreetIds()
  {
    return this.routeStreetIds;
  }

  public final String toString() {
    String txt = getClass().getName() + "(";

    if (this.hasMapEdges) {
      txt = new StringBuilder().append(txt).append("mapEdges = ").append(this.mapEdges).append("   ").toString();
    }
    txt = new StringBuilder().append(txt).append("routeStreets = ").append(this.routeStreets).append("   ").toString();

    if (this.hasRouteStreetIds) {
      txt = new StringBuilder().append(txt).append("routeStreetIds = ").append(this.routeStreetIds).append("   ").toString();
    }
    txt = new StringBuilder().append(txt).append(")").toString();
    return txt;
  }
}
