/*
 * Request message assembled from a RouteRequestBuilder. The constructor copies each value and
 * flag, and takes the avoidEdgeIds Vector and both StopAddress objects by reference. For a
 * StopAddress field, output.b receives the field number and the address's d() value, and then the
 * address writes its own fields into the same output. d() adds the list term before orig, which
 * does not change the sum.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Outgoing request. Field numbers are destStop 1, lastKnownHeading 2, routeStyle 3 and
 * avoidSetting 4. Only fields whose has flag is true are sent. The route-by-segments form adds
 * commuteAlertId 5, orig 6 and the repeated avoidEdgeIds 7; that list has no presence flag and is
 * always passed to the output and to the size sum, even when empty.
 */
public final class RouteRequest extends net.jarlehansen.protobuf.javame.b {

	private final StopAddress destStop;

	private final boolean hasDestStop;

	private final String lastKnownHeading;

	private final boolean hasLastKnownHeading;

	private final int routeStyle;

	private final boolean hasRouteStyle;

	private final int avoidSetting;

	private final boolean hasAvoidSetting;

    private final String commuteAlertId;
    private final boolean hasCommuteAlertId;
    private final StopAddress orig;
    private final boolean hasOrig;
    private final Vector avoidEdgeIds;

	static {
		new net.jarlehansen.protobuf.javame.input.taghandler.a();
	}
	
	/**
	   * Constructs the message.
	   */
	  public RouteRequest(RouteRequestBuilder builder) {
	    this.destStop = builder.destStop;
	    this.hasDestStop = builder.hasDestStop;
	    this.lastKnownHeading = builder.lastKnownHeading;
	    this.hasLastKnownHeading = builder.hasLastKnownHeading;
	    this.routeStyle = builder.routeStyle;
	    this.hasRouteStyle = builder.hasRouteStyle;
	    this.avoidSetting = builder.avoidSetting;
	    this.hasAvoidSetting = builder.hasAvoidSetting;
        this.commuteAlertId = builder.commuteAlertId;
        this.hasCommuteAlertId = builder.hasCommuteAlertId;
        this.orig = builder.orig;
        this.hasOrig = builder.hasOrig;
        this.avoidEdgeIds = builder.avoidEdgeIds;
	  }

	  
	  @Override
	  public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
	    if (hasDestStop) {
	      // destStop must be non-null whenever hasDestStop is true, or these calls throw
	      // NullPointerException.
	      output.b(1, destStop.d());
	      destStop.a(output);
	    }
	    if (hasLastKnownHeading) {
	      output.a(2, lastKnownHeading);
	    }
	    if (hasRouteStyle) {
	      output.a(3, routeStyle);
	    }
	    if (hasAvoidSetting) {
	      output.a(4, avoidSetting);
	    }
        if(this.hasCommuteAlertId) {
            output.a(5, this.commuteAlertId);
        }

        if(this.hasOrig) {
            // orig must be non-null whenever hasOrig is true, for the same reason as destStop.
            output.b(6, this.orig.d());
            this.orig.a(output);
        }

        output.a(7, 1, this.avoidEdgeIds);
	  }
	  /**
	   * Creates a new {@link RouteRequestBuilder}.
	   * 
	   * @return The new builder
	   */
	  public static RouteRequestBuilder newBuilder() {

	    return new RouteRequestBuilder();
	  }
	  

	  @Override
	  public int d() {
	    int size = 0;
	    if (hasDestStop) {
	      // This calls destStop.d() again, so the same non-null precondition applies while sizing.
	      size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfEnum(1, destStop.d());
	    }
	    if (hasLastKnownHeading) {
	      size += net.jarlehansen.protobuf.javame.original.output.a.a(2, lastKnownHeading);
	    }
	    if (hasRouteStyle) {
	      size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(3, routeStyle);
	    }
	    if (hasAvoidSetting) {
	      size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(4, avoidSetting);
	    }
        if(this.hasCommuteAlertId) {
            size += net.jarlehansen.protobuf.javame.original.output.a.a(5, this.commuteAlertId);
        }

        size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfRepeated(7, 1, this.avoidEdgeIds);
        if(this.hasOrig) {
            size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfEnum(6, this.orig.d());
        }
	    return size;
	  }

	  
	  @Override
	  public String toString() {
	    // commuteAlertId is printed under the label commuteAlertID. avoidEdgeIds is printed even
	    // when it is empty.
	    String output = this.getClass().getName() + "(";
	    if (hasDestStop) output += "destStop = " + destStop + "   ";
	    if (hasLastKnownHeading) output += "lastKnownHeading = " + lastKnownHeading + "   ";
	    if (hasRouteStyle) output += "routeStyle = " + routeStyle + "   ";
	    if (hasAvoidSetting) output += "avoidSetting = " + avoidSetting + "   ";
        if(this.hasCommuteAlertId) {
            output = output + "commuteAlertID = " + this.commuteAlertId + "   ";
        }

        if(this.hasOrig) {
            output = output + "orig = " + this.orig + "   ";
        }

        output = output + "avoidEdgeIds = " + this.avoidEdgeIds + "   ";
	    return (output += ")");
	  }

}
