/*
 * Sets the shared engine view to rendering mode 2 and interaction mode 2. It leaves transition
 * time alone, so the switch uses whatever transition time is already set.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class RenderingModeTask implements Runnable {
    RenderingModeTask(MovingMapModel owner) { }
    
    @Override
    public final void run() {
        long engineViewHandle = CitizenMapController.getViewId2();
        MapEngine engineHandle = MapManager.getInstance().getEngine();
        engineHandle.setRenderingMode(engineViewHandle, 2);
        engineHandle.setInteractionMode(engineViewHandle, 2);
    }    
}
