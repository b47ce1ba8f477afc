/*
 * Runnable that SyncMapScreen.onAlert posts for fixes from providers other than network; run sets
 * the current view's zoom level to 2.0 and uses no location data.
 */
package com.fenvovel.module.sync;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/** Zooms in the map. */
final class ZoomInTask implements Runnable {

	ZoomInTask(SyncMapScreen mapPage) {
	}

	@Override
	public final void run() {

		MapEngine mapEngine = MapManager.getInstance().getEngine();

		mapEngine.setZoomLevel(CitizenMapController.getViewId2(),
			2.0F);
	}
}
