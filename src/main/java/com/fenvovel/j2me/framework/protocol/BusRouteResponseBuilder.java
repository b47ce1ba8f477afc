/*
 * Holds the values that BusRouteResponse.parseFrom gathers until the response is built; every flag
 * starts false.
 */
package com.fenvovel.j2me.framework.protocol;

public final class BusRouteResponseBuilder {
    int status;
    boolean hasStatus;
    String errorMessage;
    boolean hasErrorMessage;
    RouteList busRoute;
    boolean hasBusRoute;

    BusRouteResponseBuilder() {
        hasStatus = false;
        hasErrorMessage = false;
        hasBusRoute = false;
    }

}
