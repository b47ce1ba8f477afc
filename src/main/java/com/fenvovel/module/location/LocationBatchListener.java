package com.fenvovel.module.location;

import com.fenvovel.location.GpsLocation;

/**
 * Location Listener for the Location Service.
 */
public interface LocationBatchListener {

    /**
     * The callback onLocations is called with every update containing an array of GpsLocation
     * objects. The array is null when the request expired without enough locations.
     * 
     * @param location
     *            The GPS Location array retrieved from the most current update.
     * @param error
     *            The last error in requesting GPS data.
     */
    void onLocations(GpsLocation[] location, int error);
}
