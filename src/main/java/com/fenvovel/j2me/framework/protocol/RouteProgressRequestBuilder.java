/*
 * Fluent builder for RouteProgressRequest: each setter stores a value, marks it set and returns
 * the same builder, and build() hands over the current state.
 */
package com.fenvovel.j2me.framework.protocol;

public final class RouteProgressRequestBuilder {
	int routePathId;
	boolean routePathIdSet = false;
	int lastKnownHeading;
	boolean lastKnownHeadingSet = false;
	int segmentIndex;
	boolean segmentIndexSet = false;
	int edgeIndex;
	boolean edgeIndexSet = false;
	int pointIndex;
	boolean pointIndexSet = false;
	int offset;
	boolean offsetSet = false;
	boolean getSPT;
	boolean getSPTSet = false;
	private boolean sptEdgesSet = false;
	StopAddress dest;
	boolean destSet = false;

	RouteProgressRequestBuilder() {
	}

	/**
	 * Can be called more than once, and each call yields a new request from the current values.
	 * Setter calls made between builds affect only later requests.
	 */
	public RouteProgressRequest build() {
		return new RouteProgressRequest(this);
	}

	/**
	 * Setting false still marks getSPT as present, so field 7 is sent with value false instead of
	 * being left out.
	 */
	public RouteProgressRequestBuilder setGetSPT(boolean aValue) {
		getSPT = aValue;
		getSPTSet = true;
		return this;
	}

	public RouteProgressRequestBuilder setRoutePathId(int aValue) {
		routePathId = aValue;
		routePathIdSet = true;
		return this;
	}

	/**
	 * A null argument still sets destSet, which the request then treats as present.
	 */
	public RouteProgressRequestBuilder setDest(StopAddress aValue) {
		dest = aValue;
		destSet = true;
		return this;
	}

	public RouteProgressRequestBuilder setLastKnownHeading(int aValue) {
		lastKnownHeading = aValue;
		lastKnownHeadingSet = true;
		return this;
	}

	public RouteProgressRequestBuilder setSegmentIndex(int aValue) {
		segmentIndex = aValue;
		segmentIndexSet = true;
		return this;
	}

	public RouteProgressRequestBuilder setEdgeIndex(int aValue) {
		edgeIndex = aValue;
		edgeIndexSet = true;
		return this;
	}

	public RouteProgressRequestBuilder setPointIndex(int aValue) {
		pointIndex = aValue;
		pointIndexSet = true;
		return this;
	}

	public RouteProgressRequestBuilder setOffset(int aValue) {
		offset = aValue;
		offsetSet = true;
		return this;
	}
}
