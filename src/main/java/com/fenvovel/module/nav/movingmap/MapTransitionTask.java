/*
 * Forces the shared engine view into interaction mode 2 without first reading the current mode,
 * unlike InteractionModeCheckTask. The switch uses the controller's getQuarterScale() value as
 * transition time, and getScale() is restored afterwards.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class MapTransitionTask implements Runnable {
    MapTransitionTask(MovingMapModel owner) { }
    
    @Override
    public final void run() {
        long engineViewHandle = CitizenMapController.getViewId2();
        MapEngine engineHandle = MapManager.getInstance().getEngine();
        engineHandle.setTransitionTime(engineViewHandle, CitizenMapController.getInstance().getQuarterScale());
        engineHandle.setInteractionMode(engineViewHandle, 2);
        engineHandle.setTransitionTime(engineViewHandle, CitizenMapController.getInstance().getScale());
    }    
}
