package com.fenvovel.j2me.framework.protocol;

/**
 * Public fields set directly by callers. A value counts only once its has-flag is also set true;
 * otherwise RouteMatchInfo drops it.
 */
public final class RouteMatchInfoBuilder {
	/**
	 * last known heading
	 */
	public int lastKnownHeading;

	public boolean hasLastKnownHeading = false;
	/**
	 * route path style
	 */
	public int routeStyle;

	public boolean hasRouteStyle = false;
	/**
	 * route path id
	 */
	public int routePathId;

	public boolean hasRoutePathId = false;
	/**
	 * matched segment index
	 */
	public int segmentIndex;

	public boolean hasSegmentIndex = false;
	/**
	 * matched edge index
	 */
	public int edgeIndex;

	public boolean hasEdgeIndex = false;
	/**
	 * matched point index
	 */
	public int pointIndex;

	public boolean hasPointIndex = false;
	/**
	 * matched offset
	 */
	public int offset;

	public boolean hasOffset = false;

	RouteMatchInfoBuilder() {
	}
}
