/*
 * Forwards fixes from the OMS agps provider to the owning OmsLocationProvider's onLocationChanged,
 * which converts and delivers them; NMEA sentences are dropped.
 */
package com.fenvovel.location.android;

import android.location.Location;

import oms.location.IOMSLocationListener;
import oms.location.IOMSNmeaListener;

/**
 * talk to AgpsLocationProvider.(OMS module)
 * 
 */
class OmsLocationProvider$AgpsProviderDispatcher implements IOMSLocationListener,
    IOMSNmeaListener
{
  private OmsLocationProvider owner;
  
  OmsLocationProvider$AgpsProviderDispatcher(OmsLocationProvider owner)
  {
    this.owner = owner;
  }
  
  public void updateLocation(Location location)
  {
    owner.onLocationChanged(location);
  }
  
  public void updateNmea(String nmea)
  {
  }
}
