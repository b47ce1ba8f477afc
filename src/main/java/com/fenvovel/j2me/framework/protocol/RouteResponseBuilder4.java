/*
 * A plain holder that RouteResponse4.parseFrom fills before the RouteResponse4 constructor copies
 * it. It has no setters or build(), so each value and its flag must be assigned together.
 */
package com.fenvovel.j2me.framework.protocol;

public final class RouteResponseBuilder4
{

    /**
     * All flags start false, so fields the parse never sees stay absent in the response.
     */
    RouteResponseBuilder4()
    {
        hasStatus = false;
        hasErrorMessage = false;
        hasRoutePathId = false;
        hasStartSegmentId = false;
        hasEndSegmentId = false;
        hasMapSection = false;
    }

    int status;
    String errorMessage;
    int routePathId;
    int startSegmentId;
    int endSegmentId;
    RouteStreetsResponse mapSection;
    boolean hasStatus;
    boolean hasErrorMessage;
    boolean hasRoutePathId;
    boolean hasStartSegmentId;
    boolean hasEndSegmentId;
    boolean hasMapSection;
}
