/*
 * Turns off engine boolean setting 23 and along-route tile loading for the shared view id. Both
 * are written as false on every run, whatever their earlier values.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class ResetMapSettingsTask implements Runnable {
    ResetMapSettingsTask(MovingMapModel owner) { }
    
    @Override
    public final void run() {
        long engineViewHandle = CitizenMapController.getViewId2();
        MapEngine engineHandle = MapManager.getInstance().getEngine();
        engineHandle.setBool(engineViewHandle, 23, false);
        engineHandle.setLoadAlongRouteMapTile(engineViewHandle, false);
    }
}
