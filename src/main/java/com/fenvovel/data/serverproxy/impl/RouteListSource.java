package com.fenvovel.data.serverproxy.impl;

import java.util.Vector;

/** 
 * RouteListSource provide method to get route list info. 
*/
public interface RouteListSource {
    /**
     * get routes list Vector
     */
    Vector getRoutes();

    /**
     * get segment list Vector
     */
    Vector getSegments();

    /**
     * get waypoint list Vector
     */
    Vector getWaypoints();

    /**
     * get alternative Vector
     */
    Vector getAlternatives();
    
    /**
     * get the route number of last request.
     */
    int getRouteCount();

    /**
     * get the best match index for the specified routeId and altRouteId
     * @param route
     * @param routeId
     * @param altRouteId
     * @param routeType
     */
    int findIndex(Vector route, int routeId, int altRouteId, int routeType);

}
