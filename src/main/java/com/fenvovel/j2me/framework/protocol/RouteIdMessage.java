/*
 * Wraps one optional long route id copied from a RouteIdBuilder and passes it with tag 1 only when
 * hasRouteId is set; the class only writes, sizes and prints that value.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class RouteIdMessage extends net.jarlehansen.protobuf.javame.b {

    private final long routeId;
    private final boolean hasRouteId;

    static {
        // a tag handler is created here but not kept
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    public RouteIdMessage(RouteIdBuilder builder) {
        routeId = builder.routeId;
        hasRouteId = builder.hasRouteId;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) {
        if (hasRouteId) {
            output.a(1, routeId);
        }
    }

    @Override
    public final int d() {
        // Returns 0 when hasRouteId is false and sizeOfLong(1, routeId) otherwise, matching what a
        // writes.
        int i = 0;
        if (hasRouteId) {
            i = 0 + ProtoFieldSizer.sizeOfLong(1, routeId);
        }
        return i;
    }

    public static RouteIdBuilder newBuilder() {
        return new RouteIdBuilder();
    }

    public final String toString() {
        String s = getClass().getName() + "(";
        if (hasRouteId) {
            s = s + "routeId = " + routeId + "   ";
        }
        return s + ")";
    }
}
