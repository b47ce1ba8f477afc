package com.fenvovel.module.nav.trafficengine;

import com.fenvovel.datatypes.traffic.TrafficEvent;

/**
 * Traffic carried by one guidance update: the incident on the route ahead, an incident on an
 * alternative road, the delay it causes in seconds, its severity (0 minor, 2 major) and text.
 */
public final class TrafficInfo {
    public TrafficEvent currentEvent;
    public TrafficEvent alternateEvent;
    public int delaySeconds;
    public int severity;
    public String description;
}
