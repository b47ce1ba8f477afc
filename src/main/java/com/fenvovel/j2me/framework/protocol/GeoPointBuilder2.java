package com.fenvovel.j2me.framework.protocol;

/**
 * Both flags start false, so a field counts as set only after it is assigned.
 */
public final class GeoPointBuilder2
{
  int latitude;
  boolean hasLatitude;
  int longtitude;
  boolean hasLongtitude;
  
  GeoPointBuilder2()
  {
    this.hasLatitude = false;
    this.hasLongtitude = false;
  }
}
