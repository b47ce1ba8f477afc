/*
 * Builder for RouteStyleMessage. setRouteStyle stores the style, raises its flag and returns this
 * for chaining. commuteAlertId and orig are public fields whose flags the caller must set by hand
 * before calling build().
 */
package com.fenvovel.j2me.framework.protocol;

public final class RouteStyleMessageBuilder {
    int routeStyle;
    public String commuteAlertId;
    public StopAddress orig;
    boolean hasRouteStyle;
    public boolean hasCommuteAlertId;
    public boolean hasOrig;

    RouteStyleMessageBuilder() {
        super();
        this.hasRouteStyle = false;
        this.hasCommuteAlertId = false;
        this.hasOrig = false;
    }

    public final RouteStyleMessage build() {
        return new RouteStyleMessage(this);
    }

    public final RouteStyleMessageBuilder setRouteStyle(int routeStyle) {
        this.routeStyle = routeStyle;
        this.hasRouteStyle = true;
        return this;
    }
}
