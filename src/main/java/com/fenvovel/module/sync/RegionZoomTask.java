/*
 * Runnable that SyncMapScreen.onAlert posts for fixes from a network provider; on run it frames a
 * square region around the fix and then sets the controller's update interval to 500.
 */
package com.fenvovel.module.sync;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/** Zooms the map executing the method "showRegion" of MapEngine. */
final class RegionZoomTask implements Runnable {

	private SyncMapScreen mapPage;
	private GpsLocation loc;

	RegionZoomTask(SyncMapScreen mapPage, GpsLocation loc) {

		this.mapPage = mapPage;
		this.loc = loc;
	}

	@Override
	public final void run() {
		MapEngine mapEngine = MapManager.getInstance().getEngine();
		long viewId = CitizenMapController.getViewId2();

		int latE5 = loc.getLatitude();
		int lonE5 = loc.getLongitude();

		// The status value is used as a half-width in the same units as the coordinates, which are
		// divided by 100000; e.g. latitude 4512345 with size 500 gives edges at 45.12845 and
		// 45.11845.
		int regionSizeE5 = loc.getStatus();

		// Corners go larger latitude and smaller longitude first, then smaller latitude and larger
		// longitude. The last two arguments are model width and half height less the status bar
		// and margin.
		mapEngine.showRegion(viewId,
					(latE5 + regionSizeE5) / 100000.0,
					(lonE5 - regionSizeE5) / 100000.0,
					(latE5 - regionSizeE5) / 100000.0,
					(lonE5 + regionSizeE5) / 100000.0, 0, 0,
					mapPage.model.widthWidget.getValue(),
					mapPage.model.halfWidget.getValue() -
					ModuleConfig.getStatusBarHeight() -
					mapPage.model.marginWidget.getValue());

		CitizenMapController.getInstance().setUpdateInterval(500L);
	}
}
