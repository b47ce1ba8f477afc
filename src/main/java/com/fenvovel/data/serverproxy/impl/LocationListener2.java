package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.location.GpsLocation;

/**
 * Callback interface for extra location request.
 *
 */
public interface LocationListener2 {
    /**
     * Each location comes with an int message type.
     */
    void onLocation(int messageType, GpsLocation location);
}
