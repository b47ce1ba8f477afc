/*
 * Mutable holder whose public fields a caller fills before handing it to the
 * AvoidEdgesRouteRequest constructor. It has no setters or build method, so each value's has-flag
 * must be set by hand or the value is left out.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class AvoidEdgesRouteRequestBuilder {
    public int lastKnownHeading;
    public int routeStyle;
    public int routePathId;
    public int segmentIndex;
    public int edgeIndex;
    public int pointIndex;
    public int offset;
    public boolean hasLastKnownHeading = false;
    public boolean hasRouteStyle = false;
    public boolean hasRoutePathId = false;
    public boolean hasSegmentIndex = false;
    public boolean hasEdgeIndex = false;
    public boolean hasPointIndex = false;
    public boolean hasOffset = false;
    public Vector avoidEdgeIds = new Vector();
    public boolean hasAvoidEdgeIds = false;

    AvoidEdgesRouteRequestBuilder() {
        this((byte) 0);
    }

    private AvoidEdgesRouteRequestBuilder(byte unused) {
    }
}
