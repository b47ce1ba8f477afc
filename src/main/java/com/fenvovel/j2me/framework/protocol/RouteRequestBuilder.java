/*
 * Mutable builder for RouteRequest. Most fields and their flags are public and set directly, and
 * routeStyle also has a chained setter. avoidEdgeIds is package-private, so code outside the
 * package sets it only through setAvoidEdgeIds. build() passes the builder itself to the
 * RouteRequest constructor.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class RouteRequestBuilder {
	public boolean hasDestStop = false;

	public StopAddress destStop;

	public boolean hasLastKnownHeading = false;

	public java.lang.String lastKnownHeading;

	public boolean hasRouteStyle = false;

	public int routeStyle;

	public boolean hasAvoidSetting = false;

	public int avoidSetting;

    public String commuteAlertId;
    public StopAddress orig;
    public boolean hasCommuteAlertId;
    public boolean hasOrig;
    Vector avoidEdgeIds;
    private boolean hasAvoidEdgeIds;

	RouteRequestBuilder() {
        this.hasCommuteAlertId = false;
        this.hasOrig = false;
        // An empty Vector means a request built without setAvoidEdgeIds still has a list to write.
        this.avoidEdgeIds = new Vector();
        this.hasAvoidEdgeIds = false;
	}

    public final RouteRequest build() {
        return new RouteRequest(this);
    }

    /**
     * Keeps the caller's Vector by reference, so later changes to it reach requests already built
     * from this builder.
     */
    public final RouteRequestBuilder setAvoidEdgeIds(Vector vector) {
        if(!this.hasAvoidEdgeIds) {
            this.hasAvoidEdgeIds = true;
        }

        this.avoidEdgeIds = vector;
        return this;
    }

    public final RouteRequestBuilder setRouteStyle(int routeStyle) {
        this.routeStyle = routeStyle;
        this.hasRouteStyle = true;
        return this;
    }
}
