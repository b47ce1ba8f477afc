/*
 * Holds a double distance and int lat and lon, each with a presence flag. A PositionInfoBuilder is
 * filled by callers or by mergeField, one field number at a time, and the package-private
 * constructor copies it. a(writer) and d() then cover the same flagged fields in order 1 to 3.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class PositionInfo
  extends net.jarlehansen.protobuf.javame.b
{
  private final double distance;
  private final boolean hasDistance;
  private final int lat;
  private final boolean hasLat;
  private final int lon;
  private final boolean hasLon;
  
  static
  {
    new net.jarlehansen.protobuf.javame.input.taghandler.a();
  }
  
  PositionInfo(PositionInfoBuilder builder)
  {
    distance = builder.distance;
    hasDistance = builder.hasDistance;
    lat = builder.lat;
    hasLat = builder.hasLat;
    lon = builder.lon;
    hasLon = builder.hasLon;
  }
  
  public static PositionInfoBuilder newBuilder()
  {
    return new PositionInfoBuilder();
  }
  
  /**
   * Reads one field into the builder. Numbers 1 to 3 store the value, raise its flag and return
   * true. Any other number reads nothing and returns false, so a caller that loops until false
   * stops at the first unknown number.
   */
  static boolean mergeField(net.jarlehansen.protobuf.javame.input.a reader, PositionInfoBuilder builder, int fieldNumber)
    throws net.jarlehansen.protobuf.javame.original.input.b
  {
    switch (fieldNumber)
    {
    default: 
      return false;
    case 1: 
      builder.distance = reader.a_3.a();
      builder.hasDistance = true;
      return true;
    case 2: 
      builder.lat = reader.a();
      builder.hasLat = true;
      return true;
    case 3: 
      builder.lon = reader.a();
      builder.hasLon = true;
      return true;
    }
  }
  
  @Override
  public final void a(net.jarlehansen.protobuf.javame.output.a writer)
  {
    if (hasDistance) {
      writer.a(1, distance);
    }
    if (hasLat) {
      writer.a(2, lat);
    }
    if (hasLon) {
      writer.a(3, lon);
    }
  }
  
  public final double getDistance()
  {
    return distance;
  }
  
  public final int getLat()
  {
    return lat;
  }
  
  @Override
  public final int d()
  {
    // Running total as in the other messages: distance, then lat, then lon are added only when
    // flagged. With only lat set, the result is just the lat figure.
    int j = 0;
    int i;
    if (hasDistance) {
      i = ProtoFieldSizer.sizeOfDouble(1, distance) + 0;
    } else {
      i = 0;
    }
    j = i;
    if (hasLat) {
      j = i + ProtoFieldSizer.sizeOfInt(2, lat);
    }
    i = j;
    if (hasLon) {
      i = j + ProtoFieldSizer.sizeOfInt(3, lon);
    }
    return i;
  }
  
  public final int getLon()
  {
    return lon;
  }
  
  /**
   * Lists set fields only, e.g. "com.fenvovel.j2me.framework.protocol.PositionInfo(lat = 5   )".
   */
  @Override
  public final String toString()
  {
    String str = getClass().getName() + "(";
    if (hasDistance) {
      str = str + "distance = " + distance + "   ";
    }
    if (hasLat) {
      str = str + "lat = " + lat + "   ";
    }
    if (hasLon) {
      str = str + "lon = " + lon + "   ";
    }
    return str + ")";
  }
}
