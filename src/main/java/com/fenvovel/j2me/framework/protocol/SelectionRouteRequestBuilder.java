/*
 * Mutable input for SelectionRouteRequest: callers set the public fields or call setRouteType,
 * then build() copies the current values into a new request.
 */
package com.fenvovel.j2me.framework.protocol;

/**
 * Callers set the public fields directly. A value set without its has-flag is dropped by
 * SelectionRouteRequest.
 */
public final class SelectionRouteRequestBuilder {

    public int routePathId;
    public boolean hasRoutePathId;
    public StopAddress dest;

    public boolean hasDest;
    int routeType;
    boolean hasRouteType;
    public boolean spt;
    /**
     * Private and never read; SelectionRouteRequest leaves sptNumber unset whatever this holds.
     */
    private boolean hasSptNumber;
    public boolean hasSpt;

    SelectionRouteRequestBuilder() {
        hasRoutePathId = false;
        hasDest = false;
        hasSpt = false;
        hasSptNumber = false;
        hasRouteType = false;
    }

    private SelectionRouteRequestBuilder(byte unused) {
        hasRoutePathId = false;
        hasDest = false;
        hasSpt = false;
        hasSptNumber = false;
        hasRouteType = false;
    }

    public final SelectionRouteRequest build() {
        return new SelectionRouteRequest(this);
    }

    /**
     * Sets routeType and its flag together and returns this for chaining; for example,
     * setRouteType(2).build() yields a request that writes 2 as field 5.
     */
    public final SelectionRouteRequestBuilder setRouteType(int i) {
        routeType = i;
        hasRouteType = true;
        return this;
    }
}
