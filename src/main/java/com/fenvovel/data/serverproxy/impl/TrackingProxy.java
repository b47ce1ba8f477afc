/*
 * Contract for recording a track of GPS points with a time and reading back the history.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.location.GpsLocation;

import java.util.Vector;

public interface TrackingProxy {
    public Vector getHistory();

    public void recordTrack(long time, GpsLocation[] route, int passed);
}
