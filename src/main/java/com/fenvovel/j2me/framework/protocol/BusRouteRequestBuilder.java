/*
 * Holds request values in public fields that callers set directly. Each value needs its has-flag
 * set to true as well, or BusRouteRequest leaves it out.
 */
package com.fenvovel.j2me.framework.protocol;

public final class BusRouteRequestBuilder {
    public StopAddress start;
    public boolean hasStart;
    public StopAddress end;
    public boolean hasEnd;
    public int routeStyle;
    public boolean hasRouteStyle;
    public int maxCount;
    public boolean hasMaxCount;
    public String descriptionFormat;
    public boolean hasDescriptionFormat;

    BusRouteRequestBuilder() {
        hasStart = false;
        hasEnd = false;
        hasRouteStyle = false;
        hasMaxCount = false;
        hasDescriptionFormat = false;
    }
}
