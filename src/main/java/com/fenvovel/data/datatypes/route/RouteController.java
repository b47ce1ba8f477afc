/*
 * Singleton that forwards route arrays to RouteManager and records whether the last load went
 * through the flagged path; clearing routes resets that flag after the manager is cleared.
 */
package com.fenvovel.data.datatypes.route;

import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;

public final class RouteController {

	public static RouteController getInstance() {
		return instance;
	}

	public final void applyRoutes(Route[] routes) {
		routeActive = false;
		RouteManager.getInstance().addRoutes(routes);
	}
	
	public final void applyRoutesFlagged(Route[] routes, boolean p_async) {
		// Unlike applyRoutes, this marks the routes active before adding them.
		routeActive = true;
		RouteManager.getInstance().addRoutes(routes);
	}

	public final boolean isRouteActive() {
		return routeActive;
	}

	public final void clearRoutes() {
		RouteManager.getInstance().clearRoutes();
		routeActive = false;
	}

	private static RouteController instance = new RouteController();

	private RouteController() {}

	private boolean routeActive = false;
}
