/*
 * Decides whether a fix is kept; GpsDataSource stores and forwards only accepted ones.
 */
package com.fenvovel.gps;

import com.fenvovel.location.GpsLocation;

public interface LocationFilter {
    boolean accept(GpsLocation gpsLocation);
}
