/*
 * Immutable route-selection request with optional routePathId, dest, spt, sptNumber and routeType,
 * each guarded by a has-flag. The constructor copies them from a SelectionRouteRequestBuilder,
 * except sptNumber, which is fixed at 0 with its flag false. a(output) writes set fields in number
 * order 1 to 5, nesting dest's own encoding, and d() totals the same fields.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

import java.io.UnsupportedEncodingException;

public final class SelectionRouteRequest extends net.jarlehansen.protobuf.javame.b {

    private final int routePathId;
    private final boolean hasRoutePathId;
    private final StopAddress dest;
    private final boolean hasDest;
    private final boolean spt;
    private final boolean hasSpt;
    private final int sptNumber;
    private final boolean hasSptNumber;
    private final int routeType;
    private final boolean hasRouteType;

    SelectionRouteRequest(SelectionRouteRequestBuilder builder4) {
        this(builder4, (byte) 0);
    }

    private SelectionRouteRequest(SelectionRouteRequestBuilder builder4, byte unused) {
        routePathId = builder4.routePathId;
        hasRoutePathId = builder4.hasRoutePathId;
        dest = builder4.dest;
        hasDest = builder4.hasDest;
        spt = builder4.spt;
        hasSpt = builder4.hasSpt;
        // Because hasSptNumber is always false, field 4 is never written, sized or printed,
        // whatever the builder holds.
        sptNumber = 0;
        hasSptNumber = false;
        routeType = builder4.routeType;
        hasRouteType = builder4.hasRouteType;
    }

    public static SelectionRouteRequestBuilder newBuilder() {
        return new SelectionRouteRequestBuilder();
    }

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output)
            throws UnsupportedEncodingException {
        if (hasRoutePathId) {
            output.a(1, routePathId);
        }
        if (hasDest) {
            // The order matters: output.b receives dest.d() first, and only then does
            // dest.a(output) run on the same output.
            output.b(2, dest.d());
            dest.a(output);
        }
        if (hasSpt) {
            output.a(3, spt);
        }
        if (hasSptNumber) {
            output.a(4, sptNumber);
        }
        if (hasRouteType) {
            output.a(5, routeType);
        }
    }

    @Override
    public final int d() {
        int i = 0;
        if (hasRoutePathId) {
            i = ProtoFieldSizer.sizeOfInt(1, routePathId);
        }
        if (hasDest) {
            // d() also counts field 2 from dest.d(), so it and a(output) work from the same value.
            i += ProtoFieldSizer.sizeOfEnum(2, dest.d());
        }
        if (hasSpt) {
            i += ProtoFieldSizer.sizeOfBool(3, spt);
        }
        if (hasSptNumber) {
            i += ProtoFieldSizer.sizeOfInt(4, sptNumber);
        }
        if (hasRouteType) {
            i += ProtoFieldSizer.sizeOfInt(5, routeType);
        }
        return i;
    }

    @Override
    public final String toString() {
        // The labels getSPT and numberSPTNumber differ from the field names. Only flagged fields
        // appear; for example, "...SelectionRouteRequest(routeType = 2   )" is printed when only
        // routeType is set.
        String s = getClass().getName() + "(";
        if (hasRoutePathId) {
            s = s + "routePathId = " + routePathId + "   ";
        }
        if (hasDest) {
            s = s + "dest = " + dest + "   ";
        }
        if (hasSpt) {
            s = s + "getSPT = " + spt + "   ";
        }
        if (hasSptNumber) {
            s = s + "numberSPTNumber = " + sptNumber + "   ";
        }
        if (hasRouteType) {
            s = s + "routeType = " + routeType + "   ";
        }
        s = s + ")";
        return s;
    }

}
