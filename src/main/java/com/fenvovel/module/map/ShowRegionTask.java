package com.fenvovel.module.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/**
 * Task to check the map region by the navigation point.
 * 
 */
final class ShowRegionTask implements Runnable {

	/**
	 * The map screen.
	 * */
	private AddressMapScreen screen;

	/**
	 * The navigation point.
	 * */
	private GpsLocation location;

	/**
	 * Constructor.
	 * 
	 * @param screen
	 *            the map screen.
	 * @param location
	 *            the navigation point.
	 */
	ShowRegionTask(AddressMapScreen screen, GpsLocation location) {
		this.screen = screen;
		this.location = location;
	}

	@Override
	public void run() {
		// Fits the view from CitizenMapController.getViewId2 to a box around a GPS location. The
		// box runs from the location plus to minus its status value on both axes, with the integer
		// coordinates divided by 100000. It is shown in a region as wide as the width widget and
		// as tall as the half widget less the status bar and margin. The transition uses the
		// controller's quarter scale, and the controller's update interval is then set to 1000L.
		final MapEngine engine = MapManager.getInstance().getEngine();
		final long viewId = CitizenMapController.getViewId2();
		final int latitude = location.getLatitude();
		final int longitude = location.getLongitude();
		final int accuracy = location.getStatus();
		final int width = screen.model.widthWidget.getValue();
		final int height = screen.model.halfWidget.getValue() - ModuleConfig.getStatusBarHeight()
				- screen.model.marginWidget.getValue();
		engine.setTransitionTime(viewId, CitizenMapController
				.getInstance().getQuarterScale());
		// Latitude 5000000, longitude 1000000 and status 500 give the corners 50.005, 9.995 and
		// 49.995, 10.005, in this argument order.
		engine.showRegion(viewId, (latitude + accuracy) / 100000.0,
				(longitude - accuracy) / 100000.0,
				(latitude - accuracy) / 100000.0,
				(longitude + accuracy) / 100000.0, 0, 0, width, height);
		CitizenMapController.getInstance().setUpdateInterval(1000L);
	}
}
