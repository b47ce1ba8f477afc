/*
 * Sets the zoom level of the view from CitizenMapController.getViewId2 to 2.0 through the shared
 * map engine. The screen argument is ignored.
 */
package com.fenvovel.module.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class ZoomInTask implements Runnable {

    ZoomInTask(AddressMapScreen screen) {
    }

    @Override
    public void run() {
        MapEngine engine = MapManager.getInstance().getEngine();
        engine.setZoomLevel(CitizenMapController.getViewId2(), 2.0F);
    }
}
