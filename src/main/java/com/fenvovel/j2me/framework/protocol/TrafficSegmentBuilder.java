/*
 * Package-private holder of traffic segment values and has-flags. TrafficSegmentInfo.parseField
 * fills it while a TrafficSummary is being decoded, and build() then turns it into a
 * TrafficSegmentInfo.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class TrafficSegmentBuilder {
    int lengthMeters;
    int speedLimit;
    int travelTime;
    int congestionLevel;
    int delayTime;
    int startOffset;
    int endOffset;
    long timeStamp;
    String roadName;
    int edgeCount;
    boolean hasLengthMeters;
    boolean hasSpeedLimit;
    boolean hasTravelTime;
    boolean hasCongestionLevel;
    boolean hasDelayTime;
    boolean hasStartOffset;
    boolean hasEndOffset;
    boolean hasTimeStamp;
    boolean hasRoadName;
    Vector edgeIds;
    boolean hasEdgeIds;
    Vector shapePoints;
    boolean hasShapePoints;
    boolean hasAlertIds;
    Vector alertIds;
    boolean hasEdgeCount;

    TrafficSegmentBuilder() {
        super();
        this.hasLengthMeters = false;
        this.hasSpeedLimit = false;
        this.hasTravelTime = false;
        this.hasCongestionLevel = false;
        this.hasDelayTime = false;
        this.hasStartOffset = false;
        this.hasEndOffset = false;
        this.hasTimeStamp = false;
        this.hasRoadName = false;
        // The three repeated lists start as empty Vectors rather than null, so code that appends
        // to them needs no null check. Their has-flags start false, like the scalar ones.
        this.edgeIds = new Vector();
        this.hasEdgeIds = false;
        this.shapePoints = new Vector();
        this.hasShapePoints = false;
        this.hasAlertIds = false;
        this.alertIds = new Vector();
        this.hasEdgeCount = false;
    }

    /**
     * Each call constructs a new TrafficSegmentInfo from this builder's current state, so repeated
     * calls give separate instances.
     */
    public final TrafficSegmentInfo build() {
        return new TrafficSegmentInfo(this);
    }
}
