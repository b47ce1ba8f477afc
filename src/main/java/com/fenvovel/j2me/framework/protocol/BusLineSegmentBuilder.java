/*
 * Gathers a segment's fields as BusLineSegment.mergeField reads them and is then handed to the
 * BusLineSegment constructor. The fields are package-private, so only this package fills them.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class BusLineSegmentBuilder {
    String segmentType;
    boolean hasSegmentType;
    String segmentTitle;
    boolean hasSegmentTitle;
    String segmentLengthInfo;
    boolean hasSegmentLengthInfo;
    String segmentTimeInfo;
    boolean hasSegmentTimeInfo;
    Vector points;
    boolean hasPoints;
    Vector segmentDescription;
    boolean hasSegmentDescription;

    BusLineSegmentBuilder() {
        hasSegmentType = false;
        hasSegmentTitle = false;
        hasSegmentLengthInfo = false;
        hasSegmentTimeInfo = false;
        // Both lists exist from the start, so tags 5 and 6 can append right away.
        points = new Vector();
        hasPoints = false;
        segmentDescription = new Vector();
        hasSegmentDescription = false;
    }
}
