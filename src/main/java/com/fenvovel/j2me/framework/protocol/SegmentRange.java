/*
 * Describes a range by a route path number and start and end segment numbers, each optional. The
 * public constructor copies values and flags from a SegmentRangeBuilder whose fields callers set
 * directly. a() passes present values with field numbers 1 to 3 to output and d() sizes the same
 * fields through ProtoFieldSizer.sizeOfInt.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class SegmentRange extends net.jarlehansen.protobuf.javame.b {

    private final int routePathId;
    private final boolean hasRoutePathId;

    private final int startSegmentId;
    private final boolean hasStartSegmentId;

    private final int endSegmentId;
    private final boolean hasEndSegmentId;

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

    /**
     * Reads the builder's public fields once; since all are primitives, later changes to the
     * builder do not reach this instance.
     */
    public SegmentRange(SegmentRangeBuilder builder) {
        this.routePathId = builder.routePathId;
        this.hasRoutePathId = builder.hasRoutePathId;

        this.startSegmentId = builder.startSegmentId;
        this.hasStartSegmentId = builder.hasStartSegmentId;

        this.endSegmentId = builder.endSegmentId;
        this.hasEndSegmentId = builder.hasEndSegmentId;

    }
    
    public static SegmentRangeBuilder newBuilder() { return new SegmentRangeBuilder(); }
    
   
    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) {       
        // A value is passed only when its flag is true, so assigning builder.startSegmentId
        // without also setting hasStartSegmentId leaves it out here, in d() and in toString.
        if (hasRoutePathId){
           output.a (1, routePathId);
        }
        if (hasStartSegmentId){
           output.a (2, startSegmentId);
        }
        if (hasEndSegmentId){
           output.a (3, endSegmentId);
        }

    }

    @Override
    public final int d() {
        int tagSize = 0;

        if (hasRoutePathId){
           tagSize += ProtoFieldSizer.sizeOfInt (1, routePathId);
        }

        if (hasStartSegmentId){
           tagSize += ProtoFieldSizer.sizeOfInt (2, startSegmentId);
        }

        if (hasEndSegmentId){
           tagSize += ProtoFieldSizer.sizeOfInt (3, endSegmentId);
        }

        int serializedSize = tagSize + 0;

        return serializedSize;
    }

    /**
     * With only startSegmentId 4 and endSegmentId 9 flagged, this ends in (startSegmentId = 4
     * endSegmentId = 9   ).
     */
    public final String toString() {
        String s = getClass().getName() + "(";

        if (hasRoutePathId){
           s += "routePathId" + " = " + routePathId + "   ";
        }

        if (hasStartSegmentId){
           s += "startSegmentId" + " = " + startSegmentId + "   ";
        }

        if (hasEndSegmentId){
           s += "endSegmentId" + " = " + endSegmentId + "   ";
        }

        s += ")";

        return s;
    }
   
}
