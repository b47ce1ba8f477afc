/*
 * Recenters the shared map view on the owning screen's stored center and applies its stored scale,
 * then brings the zoom control in line. BusMapViewUpdater posts it to the map surface and reads
 * the owner's values through its own fields.
 */
package com.fenvovel.module.nav.busmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class BusMapCameraRunnable implements Runnable{
    private BusMapViewUpdater updater;
    
    BusMapCameraRunnable(BusMapViewUpdater updater){
        this.updater = updater;
    }
    
    @Override
    public final void run(){
        MapEngine mapEngine = MapManager.getInstance().getEngine();
        mapEngine.lookAt(
                CitizenMapController.getViewId2(),
                updater.owner.centerLatitude, updater.owner.centerLongitude, 0.0F);
        mapEngine.setZoomLevel(CitizenMapController.getViewId2(),
                updater.owner.scale);
        // The control takes an int, so a fractional scale such as 12.7 is truncated to 12.
        updater.mapSurface.updateZoom((int) updater.owner.scale, false);
    }
}
