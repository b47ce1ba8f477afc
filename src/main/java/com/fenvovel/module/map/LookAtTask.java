/*
 * Jumps the view from CitizenMapController.getViewId2 to a fixed latitude, longitude and zoom. The
 * transition time is set to zero first, so the lookAt that follows runs with no transition time on
 * that view. The controller and screen passed in are not consulted by run.
 */
package com.fenvovel.module.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class LookAtTask implements Runnable {
	
	private CitizenMapController controller;
	
	private double latitude;
	
	private double longitude;
	
	private float zoom;
	
	LookAtTask(AddressMapScreen screen, CitizenMapController controller,
			double latitude, double longitude, float zoom) {
		this.controller = controller;
		this.latitude = latitude;
		this.longitude = longitude;
		this.zoom = zoom;
	}

	@Override
	public void run() {
		final MapEngine engine = MapManager.getInstance().getEngine();
		engine.setTransitionTime(CitizenMapController.getViewId2(), 0f);
		engine.lookAt(CitizenMapController.getViewId2(), latitude,
				longitude, zoom);
	}
}
