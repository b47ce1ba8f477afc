/*
 * Carries origin and destination coordinates as ints plus a route style, each optional, built
 * through RouteEndpointsBuilder. a() passes each present value with field numbers 1 to 5 to
 * output, d() sums ProtoFieldSizer.sizeOfInt for the same fields, and toString prints them. The
 * three methods follow the same flag checks in the same order. EtaRequest holds a list of these.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class RouteEndpoints extends net.jarlehansen.protobuf.javame.b {

    private final int originLat;
    private final boolean hasOriginLat;

    private final int originLon;
    private final boolean hasOriginLon;

    private final int destLat;
    private final boolean hasDestLat;

    private final int destLon;
    private final boolean hasDestLon;

    private final int routeStyle;
    private final boolean hasRouteStyle;
    

    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

    /**
     * Copies every value and flag; since all are primitives, later changes to the builder do not
     * affect this instance.
     */
    RouteEndpoints(RouteEndpointsBuilder builder) {
        this.originLat = builder.originLat;
        this.hasOriginLat = builder.hasOriginLat;;

        this.originLon = builder.originLon;
        this.hasOriginLon = builder.hasOriginLon;;

        this.destLat = builder.destLat;
        this.hasDestLat = builder.hasDestLat;;

        this.destLon = builder.destLon;
        this.hasDestLon = builder.hasDestLon;;

        this.routeStyle = builder.routeStyle;
        this.hasRouteStyle = builder.hasRouteStyle;;
        
    }

    public static RouteEndpointsBuilder newBuilder() {
        return new RouteEndpointsBuilder();
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) {
        // Unset coordinates are left out rather than passed as 0, so an origin at 0 is passed only
        // when setOriginLat or setOriginLon was actually called.
        if (hasOriginLat){
           output.a(1,originLat);
        }
        if (hasOriginLon){
           output.a(2,originLon);
        }
        if (hasDestLat){
           output.a(3,destLat);
        }
        if (hasDestLon){
           output.a(4,destLon);
        }
        if (hasRouteStyle){
            output.a(5,routeStyle);
         }
    }

    @Override
    public final int d() {
        // Each term uses the same field number as the matching call in a(), for example 5 for
        // routeStyle; keep them in step when adding fields.
        int tagSize = 0;

        if (hasOriginLat){
           tagSize += ProtoFieldSizer.sizeOfInt(1, originLat);
        }

        if (hasOriginLon){
           tagSize += ProtoFieldSizer.sizeOfInt(2, originLon);
        }

        if (hasDestLat){
           tagSize += ProtoFieldSizer.sizeOfInt(3, destLat);
        }

        if (hasDestLon){
           tagSize += ProtoFieldSizer.sizeOfInt(4, destLon);
        }

        if (hasRouteStyle){ 
        	tagSize += ProtoFieldSizer.sizeOfInt(5, routeStyle);
         }

        int serializedSize = tagSize + 0;

        return serializedSize;
    }

    /**
     * With originLat 10 and destLon 20 set, the text ends in (originLat = 10   destLon = 20   ),
     * the other three being skipped.
     */
    public final String toString() {
        String s = getClass().getName() + "(";

        if (hasOriginLat){
           s += "originLat" + " = " + originLat + "   ";
        }

        if (hasOriginLon){
           s += "originLon" + " = " + originLon + "   ";
        }

        if (hasDestLat){
           s += "destLat" + " = " + destLat + "   ";
        }

        if (hasDestLon){
           s += "destLon" + " = " + destLon + "   ";
        }
        
        if (hasRouteStyle){
        s += "routeStyle" + " = " + routeStyle + "   ";
        }
        s += ")";

        return s;
    }
  
}
