package com.fenvovel.j2me.framework.protocol;

/**
 * Builder for the RouteRequest2 message
 *
 */
public final class RouteRequestBuilder2 {

    String lastKnownHeading;
    int routeStyle;
    int avoidSetting;
    boolean isReCalculateRoute;
    StopAddress dest;
    boolean hasLastKnownHeading = false;
    boolean hasRouteStyle = false;
    boolean hasAvoidSetting = false;
    boolean hasIsReCalculateRoute = false;
    private boolean sptFlag = false;
    private boolean sptEdgesFlag = false;
    boolean hasDest = false;

    RouteRequestBuilder2() {
    }
    
    /**
     * Each setter stores the value and sets its has-flag, so an explicit 0, false or empty string
     * is still sent. Calling a setter again replaces the value.
     */
    public final RouteRequestBuilder2 setLastKnownHeading(String lastKnownHeading) {
        this.lastKnownHeading = lastKnownHeading;
        this.hasLastKnownHeading = true;
        return this;
    }

    public final RouteRequestBuilder2 setRouteStyle(int routeStyle) {
        this.routeStyle = routeStyle;
        this.hasRouteStyle = true;
        return this;
    }

    public final RouteRequestBuilder2 setAvoidSetting(int avoidSetting) {
        this.avoidSetting = avoidSetting;
        this.hasAvoidSetting = true;
        return this;
    }
    public final RouteRequestBuilder2 setIsReCalculateRoute(boolean isReCalculateRoute) {
        this.isReCalculateRoute = isReCalculateRoute;
        this.hasIsReCalculateRoute = true;
        return this;
    }
    
    public final RouteRequestBuilder2 setDest(StopAddress dest) {
        this.dest = dest;
        this.hasDest = true;
        return this;
    }

    /**
     * Each call copies the current values into a new RouteRequest2, but dest is shared by
     * reference.
     */
    public final RouteRequest2 build() {
        return new RouteRequest2(this);
    }
}
