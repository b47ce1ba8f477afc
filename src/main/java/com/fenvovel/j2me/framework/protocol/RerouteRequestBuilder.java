/*
 * Mutable public fields for a RerouteRequest, obtained through RerouteRequest.newBuilder(). With
 * no setters, each value needs its has-flag set by hand, and hasDest should only be set alongside
 * a non-null dest.
 */
package com.fenvovel.j2me.framework.protocol;

public final class RerouteRequestBuilder {
    public int lastKnownHeading;
    public int routeStyle;
    public int routePathId;
    public int segmentIndex;
    public int edgeIndex;
    public int pointIndex;
    public int offset;
    public StopAddress dest;
    public boolean hasLastKnownHeading = false;
    public boolean hasRouteStyle = false;
    public boolean hasRoutePathId = false;
    public boolean hasSegmentIndex = false;
    public boolean hasEdgeIndex = false;
    public boolean hasPointIndex = false;
    public boolean hasOffset = false;
    public boolean hasDest = false;

    RerouteRequestBuilder() {
        this((byte) 0);
    }

    private RerouteRequestBuilder(byte unused) {
    }
}
