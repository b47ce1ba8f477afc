/*
 * Holder with public fields and no setters, so a caller must assign each value and set its has
 * flag to true itself for SegmentRange to use it.
 */
package com.fenvovel.j2me.framework.protocol;

public final class SegmentRangeBuilder {

    public int routePathId;
    public boolean hasRoutePathId = false;

    public int startSegmentId;
    public boolean hasStartSegmentId = false;

    public int endSegmentId;
    public boolean hasEndSegmentId = false;

    SegmentRangeBuilder() {
    }
}
