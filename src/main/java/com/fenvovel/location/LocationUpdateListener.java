/*
 * Callback through which providers hand each new fix to the caller.
 */
package com.fenvovel.location;

public interface LocationUpdateListener
{

  public abstract void onLocationUpdate(GpsLocation gpslocation);
}
