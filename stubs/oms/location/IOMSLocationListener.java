/*
 * Stand-in for the OMS location device: receives the agps provider's fixes.
 */
package oms.location;

import android.location.Location;

public interface IOMSLocationListener {
    void updateLocation(Location location);
}
