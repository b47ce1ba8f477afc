/*
 * Centers the shared map engine view on an integer coordinate, turns on engine boolean 1 and
 * selects rendering mode 4. It shares the owner's active flag with ZoomResetTask, which clears it;
 * this task sets it.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class CenterAndZoomTask implements Runnable {
    private MovingMapScreen owner;
    private CitizenMapController mapView;
    private int latitude;
    private int longitude;
    
    CenterAndZoomTask(MovingMapScreen owner, CitizenMapController mapView, int latitude, int longitude) {
        this.owner = owner;
        this.mapView = mapView;
        this.latitude = latitude;
        this.longitude = longitude;
    }
    
    @Override
    public final void run() {
        long engineViewHandle = CitizenMapController.getViewId2();
        MapEngine engineHandle = MapManager.getInstance().getEngine();
        // Coordinates are integers with five implied decimals, so 3774900 becomes 37.749.
        engineHandle.setDouble(
            engineViewHandle,
            1,
            latitude/100000d);
        engineHandle.setDouble(
            engineViewHandle,
            2,
            longitude/100000d);
        engineHandle.setBool(engineViewHandle, 1, true);
        
        engineHandle.setRenderingMode(engineViewHandle, 4);

        // Zoom is set to 2.0 only when active is false, so later runs while active leave the zoom
        // level unchanged.
        if (false == owner.active) {
            engineHandle.setZoomLevel(engineViewHandle, 2.0F);
        }

        owner.active = true;
    }
}
