/*
 * Radio location source that can also send a GPS location with a cell info string.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.location.GpsLocation;

public interface FppLocationSource extends RadioLocationSource {
    public void sendLocation(GpsLocation location, String cellInfo);
}
