package com.fenvovel.datatypes.nav;

public final class LocationFix extends com.fenvovel.location.GpsLocation {
    private int speedLimit = 30;
    public LocationFix(String providerName) {
        super((String)providerName);
    }

    public final int getSpeedLimit() {
        return speedLimit;
    }

    public final void setSpeedLimit(int speedLimit) {
        this.speedLimit = speedLimit;
    }

    public final void copyFrom(LocationFix source) {
        super.copyFrom((com.fenvovel.location.GpsLocation)source);
        speedLimit = source.speedLimit;
    }
}
