/*
 * Contract for a transit route request between two addresses, with results read back as bus lines,
 * stop names, line names and directions.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.bus.BusInfo;

public interface TransitRouteProxy {

    public BusInfo[] getBusLines();

    public void requestTransitRoute(ParsedAddress start, ParsedAddress end,
            int startTime, int endTime, String routePreference);

    public String[] getStopNames();

    public String[] getLineNames();

    public String[] getDirections();

    /** The action of the last request; ProxyRequest holds it. */
    public String getLocale();
}
