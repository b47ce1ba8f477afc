/*
 * Carries RouteInfo's values and has flags while parseField fills them; numbers start at 0 and
 * routeSummary at null, and segments starts as an empty Vector that parseField appends to.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class RouteInfoBuilder
{
    int originVn;

    boolean hasOriginVn = false;

    int originVe;

    boolean hasOriginVe = false;

    long originTimeStamp;

    boolean hasOriginTimeStamp = false;

    int routeId;

    boolean hasRouteId = false;

    long delayTime;

    boolean hasDelayTime = false;

    Vector segments = new Vector();

    boolean hasSegments = false;

    String routeSummary;

    boolean hasRouteSummary = false;

    int tollDistance;

    boolean hasTollDistance = false;

    RouteInfoBuilder()
    {}

}// end of class RouteInfoBuilder
