/*
 * Contract with a single route request that takes a type, address, date, accuracy and GPS points.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.location.GpsLocation;

public interface RouteRequestProxy {
    public void requestRoute(int searchType, String address, String date,
            long neededAccuracy, GpsLocation[] route, int passed);
}
