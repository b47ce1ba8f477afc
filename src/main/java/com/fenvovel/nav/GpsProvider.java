package com.fenvovel.nav;

import com.fenvovel.location.GpsLocation;

/**
 * GPS location provider.
 */
public interface GpsProvider
{
  /**
   * Gets fix information.
   *
   * @param fixCount int
   * @param fixes GpsLocation[]
   * @return int
   */
  public int getCachedLocations(GpsLocation [] fixes, int fixCount);
  
  /**
   * Gets the value the ADI shows as fix direction, in degrees.
   * 
   * @return direction value
   */
  public int getColumnSizes();
}
