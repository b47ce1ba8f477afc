package com.fenvovel.nav.event;

import com.fenvovel.location.GpsLocation;

/**
 * Location update event.
 */
public final class LocationEvent extends NavEvent {

    /**
     * satellite list
     */
    public int[] satellites;

    /**
     * location information
     */
    public GpsLocation location;

    /**
     * LocationEvent constructor
     * @param location location
     * @param satellites satellite list
     **/
    public LocationEvent(GpsLocation location, int[] satellites) {
        // Type code 2. The location and satellites array are kept by reference, not copied.
        super(2);
        this.satellites = satellites;
        this.location = location;
    }
}
