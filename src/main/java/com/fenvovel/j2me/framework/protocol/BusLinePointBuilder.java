/*
 * Mutable holder that mergeField fills and the BusLinePoint constructor reads; both presence flags
 * start false.
 */
package com.fenvovel.j2me.framework.protocol;

public final class BusLinePointBuilder
{
  int latitude;
  boolean hasLatitude;
  int longtitude;
  boolean hasLongtitude;
  
  BusLinePointBuilder()
  {
    this.hasLatitude = false;
    this.hasLongtitude = false;
  }
}
