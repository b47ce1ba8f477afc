/*
 * Holds an immutable pair of integer coordinates, latitude and longtitude, and a flag for each
 * that records whether it was set. Values reach it only through a BusLinePointBuilder, which
 * mergeField fills one field number at a time. The constructor then copies the builder's four
 * fields. The size method d() and the output method a() look only at fields whose flag is true, so
 * an unset coordinate adds nothing to either.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import net.jarlehansen.protobuf.javame.b;
import net.jarlehansen.protobuf.javame.input.a;

public final class BusLinePoint
  extends b
{
  private final int latitude;
  private final boolean hasLatitude;
  private final int longtitude;
  private final boolean hasLongtitude;
  
  BusLinePoint(BusLinePointBuilder builder)
  {
    this.latitude = builder.latitude;
    this.hasLatitude = builder.hasLatitude;
    this.longtitude = builder.longtitude;
    this.hasLongtitude = builder.hasLongtitude;
  }
  
  public static BusLinePointBuilder newBuilder()
  {
    return new BusLinePointBuilder();
  }
  
  /**
   * Returns true only when fieldNumber is 1 or 2, after storing the value and setting its flag.
   * Any other number leaves the builder unchanged and returns false.
   */
  static boolean mergeField(a input, BusLinePointBuilder builder, int fieldNumber)
    throws net.jarlehansen.protobuf.javame.original.input.b
  {
    boolean success = true;
    switch (fieldNumber)
    {
    case 1: 
      builder.latitude = input.a();
      builder.hasLatitude = true;
      break;
    case 2: 
      builder.longtitude = input.a();
      builder.hasLongtitude = true;
      break;
    default: 
      success = false;
    }
    return success;
  }
  
  @Override
  public final void a(net.jarlehansen.protobuf.javame.output.a output)
  {
    if (this.hasLatitude) {
      output.a(1, this.latitude);
    }
    if (this.hasLongtitude) {
      output.a(2, this.longtitude);
    }
  }
  
  public final int getLatitude()
  {
    return this.latitude;
  }
  
  public final int getLongtitude()
  {
    return this.longtitude;
  }
  
  @Override
  public final int d()
  {
    // Sizes for fields 1 and 2 are added only when their flags are set, so a point with neither
    // flag set reports 0.
    int size = 0;
    if (this.hasLatitude) {
      size += ProtoFieldSizer.sizeOfInt(1, this.latitude);
    }
    if (this.hasLongtitude) {
      size += ProtoFieldSizer.sizeOfInt(2, this.longtitude);
    }
    return size;
  }
  
  @Override
  public final String toString()
  {
    String result = "";
    result = result + getClass().getName() + "(";
    if (this.hasLatitude) {
      result = result + "latitude = " + this.latitude + "   ";
    }
    if (this.hasLongtitude) {
      result = result + "longtitude = " + this.longtitude + "   ";
    }
    result = result + ")";
    return result;
  }
  
  static
  {
    new net.jarlehansen.protobuf.javame.input.taghandler.a();
  }
}
