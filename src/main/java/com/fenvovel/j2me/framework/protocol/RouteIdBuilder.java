/*
 * Public holder for a route id and its presence flag, created through RouteIdMessage.newBuilder
 * and read by the RouteIdMessage constructor.
 */
package com.fenvovel.j2me.framework.protocol;

public final class RouteIdBuilder {

    public long routeId;
    public boolean hasRouteId;

    RouteIdBuilder() {
        hasRouteId = false;
    }
}
