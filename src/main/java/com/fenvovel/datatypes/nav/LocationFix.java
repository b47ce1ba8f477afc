/*
 * Extends GpsLocation with a speed limit (30 until set) and a heading, both plain fields. copyFrom
 * first copies the base location through the GpsLocation overload and then these two fields.
 */
package com.fenvovel.datatypes.nav;

public final class LocationFix extends com.fenvovel.location.GpsLocation {
    private int speedLimit = 30;
    /** Direction of travel in degrees from north; 0 until known. */
    private int heading;
    public LocationFix(String providerName) {
        super(providerName);
    }

    public final int getSpeedLimit() {
        return speedLimit;
    }

    public final void setSpeedLimit(int speedLimit) {
        this.speedLimit = speedLimit;
    }

    public final int getHeading() {
        return heading;
    }

    public final void setHeading(int heading) {
        this.heading = heading;
    }

    public final void copyFrom(LocationFix source) {
        super.copyFrom((com.fenvovel.location.GpsLocation)source);
        speedLimit = source.speedLimit;
        heading = source.heading;
    }
}
