/*
 * Scratch state for RouteResponse.parseFrom. viaPoints starts as an empty Vector, parsed via
 * points are appended to it, and the response then shares it.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class RouteResponseBuilder {
    int status;
    boolean statusSet = false;
    String errorMessage;
    boolean errorMessageSet = false;
    FavoriteItem destination;
    boolean destinationSet = false;
    Vector viaPoints = new Vector();
    boolean viaPointsSet = false;
    int routeStyle;
    boolean routeStyleSet = false;

    RouteResponseBuilder() {
    }
}
