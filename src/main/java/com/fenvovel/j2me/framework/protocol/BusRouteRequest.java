/*
 * Holds a bus route query built from a BusRouteRequestBuilder: start and end StopAddress values,
 * two ints and a format string, each with a set-flag. It has no parse method. Its fields flow
 * outward through a(output), while d() adds up per-field sizes and toString lists the set fields.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class BusRouteRequest extends net.jarlehansen.protobuf.javame.b {
    private final StopAddress start;
    private final boolean hasStart;
    private final StopAddress end;
    private final boolean hasEnd;
    private final int routeStyle;
    private final boolean hasRouteStyle;
    private final int maxCount;
    private final boolean hasMaxCount;
    private final String descriptionFormat;
    private final boolean hasDescriptionFormat;

    static {
        new net.jarlehansen.protobuf.javame.input.taghandler.a();
    }

    /**
     * Callers build a request by filling the builder's public fields and passing the builder in
     * here. A value whose has-flag is false is ignored by every method below.
     */
    public BusRouteRequest(BusRouteRequestBuilder builder) {
        start = builder.start;
        hasStart = builder.hasStart;
        end = builder.end;
        hasEnd = builder.hasEnd;
        routeStyle = builder.routeStyle;
        hasRouteStyle = builder.hasRouteStyle;
        maxCount = builder.maxCount;
        hasMaxCount = builder.hasMaxCount;
        descriptionFormat = builder.descriptionFormat;
        hasDescriptionFormat = builder.hasDescriptionFormat;
    }

    public static BusRouteRequestBuilder newBuilder() {
        return new BusRouteRequestBuilder();
    }

    /**
     * For start and end, output.b first receives the field number together with the nested value's
     * d() result, and then the nested a(output) runs on the same output. After that, routeStyle,
     * maxCount and descriptionFormat go to output.a as fields 3 to 5 when set.
     */
    @Override
    public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
        if (hasStart) {
            output.b(1, start.d());
            start.a(output);
        }

        if (hasEnd) {
            output.b(2, end.d());
            end.a(output);
        }

        if (hasRouteStyle) {
            output.a(3, routeStyle);
        }

        if (hasMaxCount) {
            output.a(4, maxCount);
        }
        if (hasDescriptionFormat) {
            output.a(5, descriptionFormat);
        }

    }

    /**
     * Adds the same fields as a(output) but in a different order: fields 3, 4 and 5 first, then
     * start and end through ProtoFieldSizer.sizeOfEnum with each nested d(). The order does not
     * change the sum.
     */
    @Override
    public int d() {
        int size = 0;
        if (hasRouteStyle) {
            size += ProtoFieldSizer.sizeOfInt(3, routeStyle);
        }

        if (hasMaxCount) {
            size += ProtoFieldSizer.sizeOfInt(4, maxCount);
        }

        if (hasDescriptionFormat) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(5, descriptionFormat);
        }


        if (hasStart) {
            size += ProtoFieldSizer.sizeOfEnum(1, start.d());
        }

        if (hasEnd) {
            size += ProtoFieldSizer.sizeOfEnum(2, end.d());
        }
        return size;
    }

    /**
     * Lists only the set fields; start and end print through their own string form.
     */
    @Override
    public String toString() {
        String output = getClass().getName() + "(";
        if (hasStart)
            output += "start = " + start + "   ";
        if (hasEnd)
            output += "end = " + end + "   ";
        if (hasRouteStyle)
            output += "routeStyle = " + routeStyle + "   ";
        if (hasMaxCount)
            output += "maxCount = " + maxCount + "   ";
        if (hasDescriptionFormat)
            output += "descriptionFormat = " + descriptionFormat + "   ";
        output += ")";
        return output;
    }
}
