/*
 * A request message of up to nine optional fields: six ints, a boolean getSPT, an int
 * numberOfSPTEdges and a nested StopAddress dest. Callers get a builder from newBuilder, chain its
 * setters and call build(), which passes the builder to the package-private constructor. a()
 * passes each field whose flag is set in field-number order, and d() counts the same set.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import java.io.UnsupportedEncodingException;

public final class RouteProgressRequest extends net.jarlehansen.protobuf.javame.b {
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

	private final int routePathId;
	private final boolean routePathIdSet;

	private final int lastKnownHeading;
	private final boolean lastKnownHeadingSet;

	private final int segmentIndex;
	private final boolean segmentIndexSet;

	private final int edgeIndex;
	private final boolean edgeIndexSet;

	private final int pointIndex;
	private final boolean pointIndexSet;

	private final int offset;
	private final boolean offsetSet;

	private final boolean getSPT;
	private final boolean getSPTSet;

	private final int numberOfSPTEdges;
	private final boolean numberOfSPTEdgesSet;

	private final StopAddress dest;
	private final boolean destSet;

	RouteProgressRequest(RouteProgressRequestBuilder builder) {
		// Primitive values are copied, so setter calls on the builder after build() don't change
		// this request, while dest is held by reference.
		routePathId = builder.routePathId;
		routePathIdSet = builder.routePathIdSet;

		lastKnownHeading = builder.lastKnownHeading;
		lastKnownHeadingSet = builder.lastKnownHeadingSet;

		segmentIndex = builder.segmentIndex;
		segmentIndexSet = builder.segmentIndexSet;

		edgeIndex = builder.edgeIndex;
		edgeIndexSet = builder.edgeIndexSet;

		pointIndex = builder.pointIndex;
		pointIndexSet = builder.pointIndexSet;

		offset = builder.offset;
		offsetSet = builder.offsetSet;

		getSPT = builder.getSPT;
		getSPTSet = builder.getSPTSet;

		numberOfSPTEdges = 0;
		numberOfSPTEdgesSet = false;

		dest = builder.dest;
		destSet = builder.destSet;
	}

	public static RouteProgressRequestBuilder newBuilder() {
		return new RouteProgressRequestBuilder();
	}

	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a aOut) throws UnsupportedEncodingException {
		if (routePathIdSet) {
			aOut.a(1, routePathId);
		}

		if (lastKnownHeadingSet) {
			aOut.a(2, lastKnownHeading);
		}

		if (segmentIndexSet) {
			aOut.a(3, segmentIndex);
		}

		if (edgeIndexSet) {
			aOut.a(4, edgeIndex);
		}

		if (pointIndexSet) {
			aOut.a(5, pointIndex);
		}

		if (offsetSet) {
			aOut.a(6, offset);
		}

		if (getSPTSet) {
			aOut.a(7, getSPT);
		}

		if (numberOfSPTEdgesSet) {
			aOut.a(8, numberOfSPTEdges);
		}

		// aOut.b receives field 9 and dest.d() before dest writes itself through aOut. If dest was
		// set to null, destSet is still true and this line throws NullPointerException.
		if (destSet) {
			aOut.b(9, dest.d());
			dest.a(aOut);
		}

	}

	/**
	 * Each int field goes through ProtoFieldSizer.sizeOfInt and getSPT through sizeOfBool, guarded
	 * by the same flags as a(). A new field must be added to both methods.
	 */
	@Override
	public final int d() {
		int d = 0;
		if (routePathIdSet) {
			d += ProtoFieldSizer.sizeOfInt(1, routePathId);
		}

		if (lastKnownHeadingSet) {
			d += ProtoFieldSizer.sizeOfInt(2, lastKnownHeading);
		}

		if (segmentIndexSet) {
			d += ProtoFieldSizer.sizeOfInt(3, segmentIndex);
		}

		if (edgeIndexSet) {
			d += ProtoFieldSizer.sizeOfInt(4, edgeIndex);
		}

		if (pointIndexSet) {
			d += ProtoFieldSizer.sizeOfInt(5, pointIndex);
		}

		if (offsetSet) {
			d += ProtoFieldSizer.sizeOfInt(6, offset);
		}

		if (getSPTSet) {
			d += ProtoFieldSizer.sizeOfBool(7, getSPT);
		}

		if (numberOfSPTEdgesSet) {
			d += ProtoFieldSizer.sizeOfInt(8, numberOfSPTEdges);
		}

		if (destSet) {
			int l_d = dest.d();
			d += ProtoFieldSizer.sizeOfEnum(9, l_d);
		}

		return d;
	}

	@Override
	public final String toString() {
		// Prints only the set fields. A request with just routePathId and getSPT set gives
		// "…RouteProgressRequest(routePathId = 7   getSPT = true   )", and dest appears through
		// its own toString.
		String ret = getClass().getName() + "(";
		if (routePathIdSet) {
			ret += "routePathId = " + routePathId + "   ";
		}

		if (lastKnownHeadingSet) {
			ret += "lastKnownHeading = " + lastKnownHeading + "   ";
		}

		if (segmentIndexSet) {
			ret += "segmentIndex = " + segmentIndex + "   ";
		}

		if (edgeIndexSet) {
			ret += "edgeIndex = " + edgeIndex + "   ";
		}

		if (pointIndexSet) {
			ret += "pointIndex = " + pointIndex + "   ";
		}

		if (offsetSet) {
			ret += "offset = " + offset + "   ";
		}

		if (getSPTSet) {
			ret += "getSPT = " + getSPT + "   ";
		}

		if (numberOfSPTEdgesSet) {
			ret += "numberOfSPTEdges = " + numberOfSPTEdges + "   ";
		}

		if (destSet) {
			ret += "dest = " + dest + "   ";
		}

		ret = ret + ")";
		return ret;
	}
}
