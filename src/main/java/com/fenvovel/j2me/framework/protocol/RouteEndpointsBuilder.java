/*
 * Chainable setters for RouteEndpoints: each stores a value, marks it present and returns this
 * builder, and build() creates a RouteEndpoints from whatever has been set so far.
 */
package com.fenvovel.j2me.framework.protocol;

public final class RouteEndpointsBuilder {

    int originLat;
    boolean hasOriginLat = false;

    int originLon;
    boolean hasOriginLon = false;

    int destLat;
    boolean hasDestLat = false;

    int destLon;
    boolean hasDestLon = false;
    
    int routeStyle;
    boolean hasRouteStyle = false;

    RouteEndpointsBuilder() {
    }

    public final RouteEndpointsBuilder setOriginLat(int originLat) {
        this.originLat = originLat;
        this.hasOriginLat = true;
        return this;
    }

    public final RouteEndpointsBuilder setOriginLon(int originLon) {
        this.originLon = originLon;
        this.hasOriginLon = true;
        return this;
    }

    public final RouteEndpointsBuilder setDestLat(int destLat) {
        this.destLat = destLat;
        this.hasDestLat = true;
        return this;
    }

    public final RouteEndpointsBuilder setDestLon(int destLon) {
        this.destLon = destLon;
        this.hasDestLon = true;
        return this;
    }

	/**
	 * May be called more than once; each call gives an independent RouteEndpoints, and setters
	 * called in between affect only results built later. The order of setter calls, including
	 * setRouteStyle, makes no difference to a given build.
	 */
	public final RouteEndpoints build() {
        return new RouteEndpoints(this);
    }
	
	public final RouteEndpointsBuilder setRouteStyle (int routeStyle){
		this.routeStyle = routeStyle;
		this.hasRouteStyle = true;
		return this;
	}
}
