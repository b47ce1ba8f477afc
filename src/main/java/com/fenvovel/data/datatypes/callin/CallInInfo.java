package com.fenvovel.data.datatypes.callin;

/**
 * A call-in route: its destination address, via places (Address), start POI index and proposed route.
 */
public class CallInInfo {
    public com.fenvovel.data.datatypes.address.Address address;
    public int index;
    public int proposedRouteIndex;
    public java.util.Vector items = new java.util.Vector();
}
