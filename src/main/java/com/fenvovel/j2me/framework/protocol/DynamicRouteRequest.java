/*
 * Holds a set of optional route-request values copied from a DynamicRouteRequestBuilder into final
 * fields, each paired with a has flag that records whether it was set. a(output) passes each
 * present value with its field number, 1 to 7, to the output. d() adds up a size for the same
 * present fields through ProtoFieldSizer, and toString lists them. All three check the flags in
 * the same order, so a field added to one needs the matching branch in the other two. Instances
 * come from newBuilder(), then setter calls, then build().
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class DynamicRouteRequest extends net.jarlehansen.protobuf.javame.b{
	
		
    private final String lastKnownHeading;
    private final boolean hasLastKnownHeading;

    private final int routeStyle;
    private final boolean hasRouteStyle;

    private final int avoidSetting;
    private final boolean hasAvoidSetting;
    
    private final boolean isReCalculateRoute;
    private final boolean hasIsReCalculateRoute;
    
    private final boolean getSPT;
    private final boolean hasGetSPT;
    private final int numberOfSPTEdges;
    private final boolean hasNumberOfSPTEdges;
    private final StopAddress dest;
    private final boolean hasDest;
    
    private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();
    
    /**
     * Copies the builder's values and flags at the moment of the call, so setter calls made on the
     * same builder afterwards do not change primitive or string fields already held here.
     */
    DynamicRouteRequest(DynamicRouteRequestBuilder builder) {
    	lastKnownHeading = builder.lastKnownHeading;
    	hasLastKnownHeading = builder.hasLastKnownHeading;;
    	
    	routeStyle = builder.routeStyle;
    	hasRouteStyle = builder.hasRouteStyle;
    	
    	avoidSetting = builder.avoidSetting;
    	hasAvoidSetting = builder.hasAvoidSetting;
    	
    	isReCalculateRoute = builder.isReCalculateRoute;
    	hasIsReCalculateRoute = builder.hasIsReCalculateRoute;
    	
    	getSPT = false;
    	hasGetSPT = false;
    	numberOfSPTEdges = 0;
    	hasNumberOfSPTEdges = false;
    	dest = builder.dest;
    	hasDest = builder.hasDest;
    }

    @Override
    public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
       // Fields whose has flag is false are skipped entirely, so a value left at its default, such
       // as routeStyle 0 from a builder whose setRouteStyle was never called, never reaches
       // output.
       if (hasLastKnownHeading){
           output.a(1,lastKnownHeading);
       }
       if (hasRouteStyle){
           output.a(2,routeStyle);
       }
       if (hasAvoidSetting){
           output.a(3,avoidSetting);
       }
       if(hasIsReCalculateRoute){
    	   output.a(4,isReCalculateRoute);
       }
       if (hasGetSPT){
           output.a(5,getSPT);
       }
       if (hasNumberOfSPTEdges){
           output.a(6,numberOfSPTEdges);
       }
       // output.b receives 7 and dest.d() before dest.a(output) runs, so swapping these two calls
       // changes the order of what reaches output. setDest(null) still sets hasDest, so a null
       // dest makes both a() and d() throw NullPointerException at dest.d().
       if (hasDest){
           output.b(7,dest.d());
           dest.a(output);
       }

    }
    /**
     * The new builder has every has flag false, so build() with no setter calls gives a request
     * whose a() passes nothing to output and whose d() returns 0.
     */
    public static DynamicRouteRequestBuilder newBuilder() {
        return new DynamicRouteRequestBuilder();
    }
    
    @Override
    public final int d() {
        // Each term uses the same field number as the matching branch in a(), for example 3 for
        // avoidSetting; keep the two methods in step when adding or removing a field.
        int tagSize = 0;
        if (hasLastKnownHeading){
           tagSize += net.jarlehansen.protobuf.javame.original.output.a.a(1, lastKnownHeading);
        }
        if (hasRouteStyle){
           tagSize += ProtoFieldSizer.sizeOfInt(2, routeStyle);
        }
        if (hasAvoidSetting){
           tagSize += ProtoFieldSizer.sizeOfInt(3, avoidSetting);
        }
        if(hasIsReCalculateRoute){
        	tagSize += ProtoFieldSizer.sizeOfBool(4, isReCalculateRoute);
        }
        if (hasGetSPT){
           tagSize += ProtoFieldSizer.sizeOfBool(5, getSPT);
        }
        if (hasNumberOfSPTEdges){
           tagSize += ProtoFieldSizer.sizeOfInt(6, numberOfSPTEdges);
        }
        if (hasDest){
           tagSize += ProtoFieldSizer.sizeOfEnum(7, dest.d());
        }
        return tagSize;
    }

    /**
     * Only present fields are listed, each followed by three spaces; with only routeStyle set to 2
     * the result is the full class name followed by (routeStyle = 2   ).
     */
    public final String toString() {
        String s = getClass().getName() + "(";
        if (hasLastKnownHeading){
           s += "lastKnownHeading" + " = " + lastKnownHeading + "   ";
        }
        if (hasRouteStyle){
           s += "routeStyle" + " = " + routeStyle + "   ";
        }
        if (hasAvoidSetting){
           s += "avoidSetting" + " = " + avoidSetting + "   ";
        }
        if(hasIsReCalculateRoute){
        	s += "isReCalculateRoute" + " = " + isReCalculateRoute + "   ";
        }
        if (hasGetSPT){
           s += "getSPT" + " = " + getSPT + "   ";
        }
        if (hasNumberOfSPTEdges){
           s += "numberOfSPTEdges" + " = " + numberOfSPTEdges + "   ";
        }
        if (hasDest){
           s += "dest" + " = " + dest + "   ";
        }
        s += ")";
        return s;
    }
	
}
