/*
 * Collects optional values for a DynamicRouteRequest. Each setter stores its value, marks the
 * matching has flag true and returns the same builder so calls can be chained, and build() hands
 * the whole builder to the request constructor, which reads these package-visible fields directly.
 */
package com.fenvovel.j2me.framework.protocol;

/**
 * Builder for the DynamicRouteRequest message
 *
 */
public final class DynamicRouteRequestBuilder {

    /**
     * Package-visible so the DynamicRouteRequest constructor can read them without getters; a
     * value here is used only when its has flag below is true.
     */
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

    DynamicRouteRequestBuilder() {
    }
    
    /**
     * Calling a setter again overwrites the earlier value while the flag stays true, so the last
     * call before build() wins.
     */
    public final DynamicRouteRequestBuilder setLastKnownHeading(String lastKnownHeading) {
        this.lastKnownHeading = lastKnownHeading;
        this.hasLastKnownHeading = true;
        return this;
    }

    public final DynamicRouteRequestBuilder setRouteStyle(int routeStyle) {
        this.routeStyle = routeStyle;
        this.hasRouteStyle = true;
        return this;
    }

    public final DynamicRouteRequestBuilder setAvoidSetting(int avoidSetting) {
        this.avoidSetting = avoidSetting;
        this.hasAvoidSetting = true;
        return this;
    }
    public final DynamicRouteRequestBuilder setIsReCalculateRoute(boolean isReCalculateRoute) {
        this.isReCalculateRoute = isReCalculateRoute;
        this.hasIsReCalculateRoute = true;
        return this;
    }
    
    /**
     * Passing null still marks dest as present, which DynamicRouteRequest then dereferences in a()
     * and d().
     */
    public final DynamicRouteRequestBuilder setDest(StopAddress dest) {
        this.dest = dest;
        this.hasDest = true;
        return this;
    }

    /**
     * Each call copies the current values into a new DynamicRouteRequest, but dest is shared by
     * reference.
     */
    public final DynamicRouteRequest build() {
        return new DynamicRouteRequest(this);
    }
}
