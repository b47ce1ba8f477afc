/*
 * Returns the shared engine view from CenterAndZoomTask's settings. It clears boolean setting 1,
 * goes back to rendering mode 2, picks a zoom level by a screen-width check and marks the owner
 * inactive.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class ZoomResetTask implements Runnable {
    private MovingMapScreen owner;
    private CitizenMapController mapView;
    
    ZoomResetTask(MovingMapScreen owner, CitizenMapController mapView) {
        this.owner = owner;
        this.mapView = mapView;
    }
    
    @Override
    public final void run() {
        long engineViewHandle = CitizenMapController.getViewId2();
        MapEngine engineHandle = MapManager.getInstance().getEngine();
        engineHandle.setBool(engineViewHandle, 1, false);
        engineHandle.setRenderingMode(engineViewHandle, 2);
        
        // MODE_ACTIVE is used only when the canvas reports screen width 2, otherwise MODE_NONE.
        if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 2) {
            engineHandle.setZoomLevel(engineViewHandle, MovingMapKeys.MODE_ACTIVE);
        } else {
            engineHandle.setZoomLevel(engineViewHandle, MovingMapKeys.MODE_NONE);
        }
        // Clearing active makes the next CenterAndZoomTask set zoom level 2.0 again.
        owner.active = false;
    }
}
