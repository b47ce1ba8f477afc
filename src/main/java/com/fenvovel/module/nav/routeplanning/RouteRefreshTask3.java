package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.ui.citizen.map.CitizenMapController;

final class RouteRefreshTask3 implements Runnable {

	private RoutePlanningPage2 planner;
	
	RouteRefreshTask3(RoutePlanningPage2 planner) {
		this.planner = planner;
	}

	public final void run() {
		planner.showMapPage(CitizenMapController.getInstance(), 2);
	}
}
