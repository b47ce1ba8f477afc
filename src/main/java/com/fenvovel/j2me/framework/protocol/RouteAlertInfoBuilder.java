/*
 * Collects values for a RouteAlertInfo. The three ints and the alert-id Vector are public fields
 * set directly, while the six booleans are package-private and set through setters. Each setter
 * stores its value, marks the field present and returns the same builder, so calls can be chained.
 * A later call to the same setter overwrites the earlier value.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class RouteAlertInfoBuilder {
    public int routePathId;
    public int segmentIndex;
    public int edgeIndex;
    public boolean hasRoutePathId = false;
    public boolean hasSegmentIndex = false;
    public boolean hasEdgeIndex = false;
    /**
     * Starts empty and is handed to RouteAlertInfo by reference, so the built message sees later
     * additions.
     */
    public Vector alertIds = new Vector();
    public boolean hasAlertIds = false;
    boolean showTrafficCamera;
    boolean hasShowTrafficCamera = false;
    boolean showSpeedTrap;
    boolean hasShowSpeedTrap = false;
    boolean showTrafficLightCamera;
    boolean hasShowTrafficLightCamera = false;
    boolean showTrafficFlowCamera;
    boolean hasShowTrafficFlowCamera = false;
    boolean showProhibitedTurnCamera;
    boolean hasShowProhibitedTurnCamera = false;
    boolean showHighwayEntrance;
    boolean hasShowHighwayEntrance = false;

    RouteAlertInfoBuilder() {
        this((byte) 0);
    }

    private RouteAlertInfoBuilder(byte unused) {
    }

    /**
     * Calling this with false still marks field 5 present, so it is encoded as false rather than
     * left out.
     */
    public final RouteAlertInfoBuilder setShowTrafficCamera(boolean value) {
        this.showTrafficCamera = value;
        this.hasShowTrafficCamera = true;
        return this;
    }

    public final RouteAlertInfoBuilder setShowSpeedTrap(boolean value) {
        this.showSpeedTrap = value;
        this.hasShowSpeedTrap = true;
        return this;
    }

    public final RouteAlertInfoBuilder setShowTrafficLightCamera(boolean value) {
        this.showTrafficLightCamera = value;
        this.hasShowTrafficLightCamera = true;
        return this;
    }

    public final RouteAlertInfoBuilder setShowTrafficFlowCamera(boolean value) {
        this.showTrafficFlowCamera = value;
        this.hasShowTrafficFlowCamera = true;
        return this;
    }

    public final RouteAlertInfoBuilder setShowProhibitedTurnCamera(boolean value) {
        this.showProhibitedTurnCamera = value;
        this.hasShowProhibitedTurnCamera = true;
        return this;
    }

    public final RouteAlertInfoBuilder setShowHighwayEntrance(boolean value) {
        this.showHighwayEntrance = value;
        this.hasShowHighwayEntrance = true;
        return this;
    }
}
