/*
 * Package-private accumulator that TrafficSummary.parseField fills. trafficSegments starts as an
 * empty Vector so segments can be appended directly, and the TrafficSummary constructor keeps this
 * same Vector.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class TrafficSummaryBuilder {
    int numAlerts;
    long totalDelay;
    long timeStamp;
    boolean hasNumAlerts;
    boolean hasTotalDelay;
    boolean hasTimeStamp;
    Vector trafficSegments;
    boolean hasTrafficSegments;

    TrafficSummaryBuilder() {
        super();
        this.hasNumAlerts = false;
        this.hasTotalDelay = false;
        this.hasTimeStamp = false;
        this.trafficSegments = new Vector();
        this.hasTrafficSegments = false;
    }
}
