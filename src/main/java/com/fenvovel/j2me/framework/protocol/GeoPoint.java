/*
 * Holds a latitude and a longitude, both as strings with set-flags, built from a GeoPointBuilder.
 * a(output) passes each set string with its number, 1 or 2, d() adds the matching sizes, and
 * toString labels them lat and lon.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class GeoPoint
extends net.jarlehansen.protobuf.javame.b
{
  private final String latitude;
  private final boolean hasLatitude;
  private final String longitude;
  private final boolean hasLongitude;

  static
  {
    new net.jarlehansen.protobuf.javame.input.taghandler.a();
  }
  
  /**
   * Copies the builder's four values, so later changes to the builder do not affect this point.
   */
  public GeoPoint(GeoPointBuilder builder)
  {
    latitude = builder.latitude;
    hasLatitude = builder.hasLatitude;
    longitude = builder.longitude;
    hasLongitude = builder.hasLongitude;
  }

  public static GeoPointBuilder newBuilder()
  {
    return new GeoPointBuilder();
  }
  
  @Override
  public void a(net.jarlehansen.protobuf.javame.output.a output)
    throws UnsupportedEncodingException
  {
    if (hasLatitude) {
      output.a(1, latitude);
    }
    if (hasLongitude) {
      output.a(2, longitude);
    }
  }
  
  
  @Override
  public int d()
  {
    int size = 0;
    if (hasLatitude) {
      size += net.jarlehansen.protobuf.javame.original.output.a.a(1, latitude);
    }
    if (hasLongitude) {
      size += net.jarlehansen.protobuf.javame.original.output.a.a(2, longitude);
    }
    return size;
  }
  
  public String toString()
  {
    String output = getClass().getName() + "(";
    if (hasLatitude) {
      output = output + "lat = " + latitude + "   ";
    }
    if (hasLongitude) {
      output = output + "lon = " + longitude + "   ";
    }
    output = output + ")";
    return output;
  }
}
