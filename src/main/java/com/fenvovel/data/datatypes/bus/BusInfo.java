package com.fenvovel.data.datatypes.bus;

/**
 * One bus line of a transit route: its id, end names, direction, remark and stops (BusStop).
 */
public class BusInfo {
    public Integer routeId;
    public String startName;
    public String endName;
    public String direction;
    public String remark;
    public java.util.Vector stops = new java.util.Vector();
}
