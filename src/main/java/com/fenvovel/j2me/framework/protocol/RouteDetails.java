/*
 * Route entry with final fields for seven optional values, each paired with a has flag copied from
 * a RouteDetailsBuilder. DecimatedRoutesResponse.parseFrom builds instances by passing tags to
 * parseField until it returns false, then calling the package-private constructor. a(output) and
 * d() walk the set fields in field-number order 1 to 7 and must agree on numbers and kinds. Fields
 * 1, 4 and 7 are ints, 2 and 3 are longs, 5 is the binary value and 6 is the string.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;

public final class RouteDetails extends net.jarlehansen.protobuf.javame.b
{
	/**
	 * Unset numbers hold 0 and unset references hold null, as left in the builder. Check the has
	 * flag rather than the value, since 0 can be a real value.
	 */
	private final int routePathId;
	private final boolean hasRoutePathId;
	private final long staticEta;
	private final boolean hasStaticEta;
	private final long delayTime;
	private final boolean hasDelayTime;
	private final int totalDistance;
	private final boolean hasTotalDistance;
	private final net.jarlehansen.protobuf.javame.a routeBin;
	private final boolean hasRouteBin;
	private final String routeSummary;
	private final boolean hasRouteSummary;
	private final int tollDistance;
	private final boolean hasTollDistance;

	static {
		new net.jarlehansen.protobuf.javame.input.taghandler.a();
	}

	  /**
	   * Getters return the stored value without checking its flag, so an unset field reads as 0 or
	   * null.
	   */
	  public int getRoutePathId() {
	    return routePathId;
	  }

	  
	  public long getStaticEta() {
	    return staticEta;
	  }

	  
	  public long getDelayTime() {
	    return delayTime;
	  }

	  
	  public int getTotalDistance() {
	    return totalDistance;
	  }

	  
	  public net.jarlehansen.protobuf.javame.a getRouteBin() {
	    return routeBin;
	  }

	  
	  public String getRouteSummary() {
	    return routeSummary;
	  }

	  
	  @Override
	  public int d() {
	    int size = 0;
	    if (hasRoutePathId) {
	      size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(1, routePathId);
	    }
	    if (hasStaticEta) {
	      size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfLong(2, staticEta);
	    }
	    if (hasDelayTime) {
	      size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfLong(3, delayTime);
	    }
	    if (hasTotalDistance) {
	      size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(4, totalDistance);
	    }
	    if (hasRouteBin) {
	      size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfMessage(5, routeBin);
	    }
	    if (hasRouteSummary) {
	      size += net.jarlehansen.protobuf.javame.original.output.a.a(6, routeSummary);
	    }
	    if (hasTollDistance) {
	      size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(7, tollDistance);
	    }
	    return size;
	  }

	  
	  /**
	   * With routePathId 3 and tollDistance 0 set, this prints
	   * com.fenvovel.j2me.framework.protocol.RouteDetails(routePathId = 3   tollDistance = 0   ).
	   * staticEta is printed under the label staticETA.
	   */
	  @Override
	  public String toString() {
	    String output = this.getClass().getName() + "(";
	    if (hasRoutePathId) output += "routePathId = " + routePathId + "   ";
	    if (hasStaticEta) output += "staticETA = " + staticEta + "   ";
	    if (hasDelayTime) output += "delayTime = " + delayTime + "   ";
	    if (hasTotalDistance) output += "totalDistance = " + totalDistance + "   ";
	    if (hasRouteBin) output += "routeBin = " + routeBin + "   ";
	    if (hasRouteSummary) output += "routeSummary = " + routeSummary + "   ";
	    if (hasTollDistance) output += "tollDistance = " + tollDistance + "   ";
	    return (output += ")");
	  }

	  /**
	   * Copies every value and flag. routeBin remains the same object reference the builder holds.
	   */
	  RouteDetails(RouteDetailsBuilder builder) {
	    this.routePathId = builder.routePathId;
	    this.hasRoutePathId = builder.hasRoutePathId;
	    this.staticEta = builder.staticEta;
	    this.hasStaticEta = builder.hasStaticEta;
	    this.delayTime = builder.delayTime;
	    this.hasDelayTime = builder.hasDelayTime;
	    this.totalDistance = builder.totalDistance;
	    this.hasTotalDistance = builder.hasTotalDistance;
	    this.routeBin = builder.routeBin;
	    this.hasRouteBin = builder.hasRouteBin;
	    this.routeSummary = builder.routeSummary;
	    this.hasRouteSummary = builder.hasRouteSummary;
	    this.tollDistance = builder.tollDistance;
	    this.hasTollDistance = builder.hasTollDistance;
	  }

	  public static RouteDetailsBuilder newBuilder() {
	    return new RouteDetailsBuilder();
	  }

	  @Override
	  public void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
	    if (hasRoutePathId) {
	      output.a(1, routePathId);
	    }
	    if (hasStaticEta) {
	      output.a(2, staticEta);
	    }
	    if (hasDelayTime) {
	      output.a(3, delayTime);
	    }
	    if (hasTotalDistance) {
	      output.a(4, totalDistance);
	    }
	    if (hasRouteBin) {
	      output.a(5, routeBin);
	    }
	    if (hasRouteSummary) {
	      output.a(6, routeSummary);
	    }
	    if (hasTollDistance) {
	      output.a(7, tollDistance);
	    }
	  }

	  /**
	   * DecimatedRoutesResponse.parseFrom calls this repeatedly until it returns false. Any tag outside 1
	   * to 7 therefore ends the entry, and fields after that tag are never read. If a tag repeats,
	   * the later value wins.
	   */
	  static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, RouteDetailsBuilder builder, int tag) throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
	    switch (tag) {
	      case 1:
	        builder.routePathId = input.a();
	        builder.hasRoutePathId = true;
	        return true;
	      case 2:
	        builder.staticEta = input.c();
	        builder.hasStaticEta = true;
	        return true;
	      case 3:
	        builder.delayTime = input.c();
	        builder.hasDelayTime = true;
	        return true;
	      case 4:
	        builder.totalDistance = input.a();
	        builder.hasTotalDistance = true;
	        return true;
	      case 5:
	        builder.routeBin = input.d();
	        builder.hasRouteBin = true;
	        return true;
	      case 6:
	        builder.routeSummary = input.a_3.b();
	        builder.hasRouteSummary = true;
	        return true;
	      case 7:
	        builder.tollDistance = input.a();
	        builder.hasTollDistance = true;
	        return true;
	    }
	    // For an unknown tag nothing is read here. The false result tells the caller to stop.
	    return false;
	  }
	

}
