/*
 * Carries seven optional int values of a route match, copied from a RouteMatchInfoBuilder into
 * final fields. Each value is paired with a presence flag, and a(), d() and toString() walk tags 1
 * to 7 in the same order, skipping any value whose flag is false. All seven are sized with
 * ProtoFieldSizer.sizeOfInt. With no string field, a() declares no UnsupportedEncodingException.
 * Adding a field means adding it with the same tag to the builder, the constructor, a(), d() and
 * toString().
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class RouteMatchInfo extends net.jarlehansen.protobuf.javame.b {
	/**
	 * last known heading
	 */
	private final int lastKnownHeading;
	private final boolean hasLastKnownHeading;

	/**
	 * route path style
	 */
	private final int routeStyle;
	private final boolean hasRouteStyle;

	/**
	 * route path id
	 */
	private final int routePathId;
	private final boolean hasRoutePathId;

	/**
	 * matched segment index
	 */
	private final int segmentIndex;
	private final boolean hasSegmentIndex;

	/**
	 * matched edge index
	 */
	private final int edgeIndex;
	private final boolean hasEdgeIndex;

	/**
	 * matched point index
	 */
	private final int pointIndex;
	private final boolean hasPointIndex;

	/**
	 * matched offset
	 */
	private final int offset;
	private final boolean hasOffset;

	static {
		new net.jarlehansen.protobuf.javame.input.taghandler.a();
	}

	/**
	 * Ints and booleans are copied by value, so changing or reusing the builder afterwards leaves
	 * this instance as it was.
	 */
	public RouteMatchInfo(RouteMatchInfoBuilder builder) {
		this.lastKnownHeading = builder.lastKnownHeading;
		this.hasLastKnownHeading = builder.hasLastKnownHeading;
		this.routeStyle = builder.routeStyle;
		this.hasRouteStyle = builder.hasRouteStyle;
		this.routePathId = builder.routePathId;
		this.hasRoutePathId = builder.hasRoutePathId;
		this.segmentIndex = builder.segmentIndex;
		this.hasSegmentIndex = builder.hasSegmentIndex;
		this.edgeIndex = builder.edgeIndex;
		this.hasEdgeIndex = builder.hasEdgeIndex;
		this.pointIndex = builder.pointIndex;
		this.hasPointIndex = builder.hasPointIndex;
		this.offset = builder.offset;
		this.hasOffset = builder.hasOffset;
	}

	public static RouteMatchInfoBuilder newBuilder() {
		return new RouteMatchInfoBuilder();
	}

	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output) {
		// The flag alone decides presence: a heading of 0 with its flag true is still passed to
		// the output, while a set value with a false flag is dropped.
		if (this.hasLastKnownHeading) {
			output.a(1, this.lastKnownHeading);
		}

		if (this.hasRouteStyle) {
			output.a(2, this.routeStyle);
		}

		if (this.hasRoutePathId) {
			output.a(3, this.routePathId);
		}

		if (this.hasSegmentIndex) {
			output.a(4, this.segmentIndex);
		}

		if (this.hasEdgeIndex) {
			output.a(5, this.edgeIndex);
		}

		if (this.hasPointIndex) {
			output.a(6, this.pointIndex);
		}

		if (this.hasOffset) {
			output.a(7, this.offset);
		}
	}

	@Override
	public final int d() {
		// Example: with only lastKnownHeading and offset flagged, size is sizeOfInt(1, heading)
		// plus sizeOfInt(7, offset); with no flags it stays 0.
		int size = 0;
		if (this.hasLastKnownHeading) {
			size += ProtoFieldSizer.sizeOfInt(1, this.lastKnownHeading);
		}

		if (this.hasRouteStyle) {
			size += ProtoFieldSizer.sizeOfInt(2, this.routeStyle);
		}

		if (this.hasRoutePathId) {
			size += ProtoFieldSizer.sizeOfInt(3, this.routePathId);
		}

		if (this.hasSegmentIndex) {
			size += ProtoFieldSizer.sizeOfInt(4, this.segmentIndex);
		}

		if (this.hasEdgeIndex) {
			size += ProtoFieldSizer.sizeOfInt(5, this.edgeIndex);
		}

		if (this.hasPointIndex) {
			size += ProtoFieldSizer.sizeOfInt(6, this.pointIndex);
		}

		if (this.hasOffset) {
			size += ProtoFieldSizer.sizeOfInt(7, this.offset);
		}

		return size;
	}

	@Override
	public final String toString() {
		// For heading 90 and offset 12 only, this yields the class name followed by
		// (lastKnownHeading = 90   offset = 12   ).
		String ret = this.getClass().getName() + "(";
		if (this.hasLastKnownHeading) {
			ret = ret + "lastKnownHeading = " + this.lastKnownHeading + "   ";
		}

		if (this.hasRouteStyle) {
			ret = ret + "routeStyle = " + this.routeStyle + "   ";
		}

		if (this.hasRoutePathId) {
			ret = ret + "routePathId = " + this.routePathId + "   ";
		}

		if (this.hasSegmentIndex) {
			ret = ret + "segmentIndex = " + this.segmentIndex + "   ";
		}

		if (this.hasEdgeIndex) {
			ret = ret + "edgeIndex = " + this.edgeIndex + "   ";
		}

		if (this.hasPointIndex) {
			ret = ret + "pointIndex = " + this.pointIndex + "   ";
		}

		if (this.hasOffset) {
			ret = ret + "offset = " + this.offset + "   ";
		}

		return ret + ")";
	}
}
