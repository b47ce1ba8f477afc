/*
 * Public fields set by callers; a coordinate counts only once its has-flag is also true.
 */
package com.fenvovel.j2me.framework.protocol;

public final class GeoPointBuilder
{
  public String latitude;
  public boolean hasLatitude;
  public String longitude;
  public boolean hasLongitude;
  
  GeoPointBuilder()
  {
    hasLatitude = false;
    hasLongitude = false;
  }

}
