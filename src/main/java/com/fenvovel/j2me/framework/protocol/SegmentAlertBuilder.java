/*
 * Mutable input for SegmentAlert, whose constructor reads the three public ints with their flags
 * and the package-private alertIds Vector. That Vector starts empty, so the message's repeated
 * field is never null.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class SegmentAlertBuilder {
    public int routePathId;
    public int segmentIndex;
    public int edgeIndex;
    public boolean hasRoutePathId;
    public boolean hasSegmentIndex;
    public boolean hasEdgeIndex;
    private boolean hasUseFakeTrafficData;
    Vector alertIds;
    private boolean hasAlertIds;

    SegmentAlertBuilder() {
        super();
        this.hasRoutePathId = false;
        this.hasSegmentIndex = false;
        this.hasEdgeIndex = false;
        this.hasUseFakeTrafficData = false;
        this.alertIds = new Vector();
        this.hasAlertIds = false;
    }
}
