package com.fenvovel.j2me.framework.protocol;

/**
 * Callers set the public fields directly. A value set without its has-flag is dropped by
 * RouteRequest5.
 */
public final class RouteRequestBuilder4 {

    public int routePathId;
    public boolean hasRoutePathId;
    public StopAddress dest;

    public boolean hasDest;
    int routeType;
    boolean hasRouteType;
    public boolean spt;
    private boolean hasSptNumber;
    public boolean hasSpt;

    RouteRequestBuilder4() {
        hasRoutePathId = false;
        hasDest = false;
        hasSpt = false;
        hasSptNumber = false;
        hasRouteType = false;
    }

    private RouteRequestBuilder4(byte unused) {
        hasRoutePathId = false;
        hasDest = false;
        hasSpt = false;
        hasSptNumber = false;
        hasRouteType = false;
    }

    public final RouteRequest5 build() {
        return new RouteRequest5(this);
    }

    /**
     * Also sets hasRouteType, which is what makes field 5 get written.
     */
    public final RouteRequestBuilder4 setRouteType(int i) {
        routeType = i;
        hasRouteType = true;
        return this;
    }
}
