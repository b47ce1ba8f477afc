/*
 * Puts the shared engine view into interaction mode 2 only if it is not already in that mode.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class InteractionModeCheckTask implements Runnable {
    InteractionModeCheckTask(MovingMapScreen owner) { }
    
    @Override
    public final void run() {
        long engineViewHandle = CitizenMapController.getViewId2();
        MapEngine engineHandle = MapManager.getInstance().getEngine();
        if (engineHandle.getInteractionMode(engineViewHandle) != 2) {
            // During the switch, the controller's getQuarterScale() value is the transition time;
            // getScale() is restored afterwards. When the mode is already 2, neither value is
            // touched.
            engineHandle.setTransitionTime(engineViewHandle, CitizenMapController.getInstance().getQuarterScale());
            engineHandle.setInteractionMode(engineViewHandle, 2);
            engineHandle.setTransitionTime(engineViewHandle, CitizenMapController.getInstance().getScale());
        }
    }    
}
