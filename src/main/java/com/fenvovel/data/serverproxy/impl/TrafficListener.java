/*
 * Interface for requesting traffic incidents, either in an area or along a route of GpsLocation
 * points with categories, and reading the results back as a Vector, a TrafficSegment array or a
 * count.
 */
package com.fenvovel.data.serverproxy.impl;

import java.util.Vector;

import com.fenvovel.datatypes.traffic.TrafficSegment;
import com.fenvovel.location.GpsLocation;

/**
 * Listener for traffic incidents.
 *
 */
public interface TrafficListener {
    Vector getIncidents();

    void requestIncidents(int size1, int top, int bottom, String[] categories);

    void requestIncidentsAlong(int count,
            int dist,
            int range,
            String[] categories,
            GpsLocation[] route,
            int unit);

    TrafficSegment[] getIncidentArray();

    int getIncidentCount();

}
