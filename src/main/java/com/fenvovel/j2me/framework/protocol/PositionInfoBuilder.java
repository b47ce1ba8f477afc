/*
 * Package-private values and flags, set by PositionInfo.mergeField or other code in this package.
 */
package com.fenvovel.j2me.framework.protocol;

public final class PositionInfoBuilder
{
  double distance;
  boolean hasDistance = false;
  int lat;
  boolean hasLat = false;
  int lon;
  boolean hasLon = false;
  
  PositionInfoBuilder() {}
}
