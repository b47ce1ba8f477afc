package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

/**
 * Outgoing request. Field numbers are destStop 1, lastKnownHeading 2, routeStyle 3 and
 * avoidSetting 4. Only fields whose has flag is true are sent.
 */
public final class RouteRequest extends net.jarlehansen.protobuf.javame.b {

	private final LatLon destStop;

	private final boolean hasDestStop;

	private final String lastKnownHeading;

	private final boolean hasLastKnownHeading;

	private final int routeStyle;

	private final boolean hasRouteStyle;

	private final int avoidSetting;

	private final boolean hasAvoidSetting;

	static {
		new net.jarlehansen.protobuf.javame.input.taghandler.a();
	}
	
	/**
	   * Constructs the message.
	   */
	  public RouteRequest(RouteRequestBuilder builder) {
	    // destStop is the builder's reference, not a copy.
	    this.destStop = builder.destStop;
	    this.hasDestStop = builder.hasDestStop;
	    this.lastKnownHeading = builder.lastKnownHeading;
	    this.hasLastKnownHeading = builder.hasLastKnownHeading;
	    this.routeStyle = builder.routeStyle;
	    this.hasRouteStyle = builder.hasRouteStyle;
	    this.avoidSetting = builder.avoidSetting;
	    this.hasAvoidSetting = builder.hasAvoidSetting;
	  }

	  
	  /**
	   * For destStop the order matters. destStop.d() goes to output.b under field 1 before
	   * destStop.a writes its own fields into the same output.
	   */
	  @Override
	  public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
	    if (hasDestStop) {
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
	  }
	  /**
	   * Creates a new {@link RouteRequestBuilder}.
	   * 
	   * @return The new builder
	   */
	  public static RouteRequestBuilder newBuilder() {

	    return new RouteRequestBuilder();
	  }
	  

	  /**
	   * destStop contributes sizeOfEnum(1, destStop.d()), which is computed from destStop.d()
	   * alone.
	   */
	  @Override
	  public int d() {
	    int size = 0;
	    if (hasDestStop) {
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
	    return size;
	  }

	  
	  @Override
	  public String toString() {
	    String output = this.getClass().getName() + "(";
	    if (hasDestStop) output += "destStop = " + destStop + "   ";
	    if (hasLastKnownHeading) output += "lastKnownHeading = " + lastKnownHeading + "   ";
	    if (hasRouteStyle) output += "routeStyle = " + routeStyle + "   ";
	    if (hasAvoidSetting) output += "avoidSetting = " + avoidSetting + "   ";
	    return (output += ")");
	  }

}
