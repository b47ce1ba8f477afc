/*
 * Asks the planner to show its map page on the shared map controller instance, passing 2.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.ui.citizen.map.CitizenMapController;

final class RouteRefreshTask3 implements Runnable {

	private RoutePlanningView planner;
	
	RouteRefreshTask3(RoutePlanningView planner) {
		this.planner = planner;
	}

	public final void run() {
		planner.showMapPage(CitizenMapController.getInstance(), 2);
	}
}
