/*
 * Message with a single optional int field, number 1, built from a RoutePathIdBuilder whose public
 * fields the caller sets directly. a(output) writes the field and d() sizes it only when
 * hasRoutePathId is true. An unset message therefore writes nothing and sizes to 0, and a value
 * set without its flag is dropped.
 */
package com.fenvovel.j2me.framework.protocol;

public final class RoutePathId extends net.jarlehansen.protobuf.javame.b
{
	private final int routePathId;

	private final boolean hasRoutePathId;

	static {
		new net.jarlehansen.protobuf.javame.input.taghandler.a();
	}

	  /**
	   * Constructs the message.
	   */
	  public RoutePathId(RoutePathIdBuilder builder) {
	    // Values are copied at construction, so later changes to the builder do not affect this
	    // message.
	    this.routePathId = builder.routePathId;
	    this.hasRoutePathId = builder.hasRoutePathId;
	  }

	  
	  @Override
	  public void a(net.jarlehansen.protobuf.javame.output.a output) {
	    if (hasRoutePathId) {
	      output.a(1,routePathId );
	    }
	  }
	  /**
	   * Creates a new {@link RoutePathIdBuilder}.
	   * 
	   * @return The new builder
	   */
	  public static RoutePathIdBuilder newBuilder() {

	    return new RoutePathIdBuilder();
	  }
	  

	  @Override
	  public int d() {
	    int size = 0;
	    if (hasRoutePathId) {
	      size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(1, routePathId);
	    }
	    return size;
	  }

	  
	  /**
	   * With routePathId 12 this prints
	   * com.fenvovel.j2me.framework.protocol.RoutePathId(routePathId = 12   ). When unset, the
	   * parentheses are empty.
	   */
	  @Override
	  public String toString() {
	    String output = this.getClass().getName() + "(";
	    if (hasRoutePathId) output += "routePathId = " + routePathId + "   ";
	    return (output += ")");
	  }
}
