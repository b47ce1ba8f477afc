/*
 * Callers must set hasRoutePathId themselves; setting routePathId alone has no effect on output.
 */
package com.fenvovel.j2me.framework.protocol;

public final class RoutePathIdBuilder {
	public boolean hasRoutePathId = false;

	public int routePathId;

	RoutePathIdBuilder() {
	}
}
