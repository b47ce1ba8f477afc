/*
 * Moves the turn-map camera back to the center and zoom that TurnMapCameraUpdater recorded on the
 * TurnMapView, and passes that zoom on to the map controller.
 */
package com.fenvovel.module.nav.turnmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class TurnMapCameraRestorer implements Runnable {

    private TurnMapView controller;

    private CitizenMapController map;

    TurnMapCameraRestorer(TurnMapView controller, CitizenMapController map)
    {
        this.controller = controller;
        this.map = map;
    }

    @Override
    public final void run()
    {      
        MapEngine engine = MapManager.getInstance().getEngine();
        engine.lookAt(CitizenMapController.getViewId2(), controller.centerLatitude, controller.centerLongitude, 0f);
        engine.setZoomLevel(CitizenMapController.getViewId2(), controller.currentScale);
        // The zoom is truncated to an int for the controller, so 15.8 becomes 15.
        map.updateZoom((int)controller.currentScale, false);
    }
}
