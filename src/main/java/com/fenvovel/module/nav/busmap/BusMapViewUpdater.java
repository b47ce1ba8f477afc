/*
 * Acts on the owning screen's current state: in state 49005 it fits the shared map view to the
 * stored route bounds and copies the resulting zoom back into the screen's scale, and in state
 * 49002 it posts a BusMapCameraRunnable to recenter. Other states do nothing.
 */
package com.fenvovel.module.nav.busmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/**
 * Fits the map to the route region or moves it to the stored center,
 * depending on the current event.
 */
final class BusMapViewUpdater implements Runnable {
    final CitizenMapController mapSurface;

    final BusMapScreen owner;

    BusMapViewUpdater(BusMapScreen owner, CitizenMapController mapSurface) {
        this.owner = owner;
        this.mapSurface = mapSurface;
    }

    @Override
    public final void run() {
        if (this.owner.mvcContext.currentState == 49005) {
            // When all four bounds are 0 the view is left alone.
            if (owner.minLatitude != 0 || owner.minLongitude != 0
                    || owner.maxLatitude != 0 || owner.maxLongitude != 0) {
                MapEngine mapEngine = MapManager.getInstance().getEngine();

                final int width = ((BusMapLayout) owner.model).widthWidget
                        .getValue();
                final int height = ((BusMapLayout) owner.model)
                        .getAvailableHeight();
                // The region is fitted into the middle 80% of the area, leaving a tenth on each
                // side; a width of 480 gives x 48 and width 384.
                int cx = width / 10;
                int cy = height / 10;
                int cw = width * 4 / 5;
                int ch = height * 4 / 5;

                // Corners are passed as largest latitude with smallest longitude, then smallest
                // latitude with largest longitude.
                mapEngine.showRegion(CitizenMapController.getViewId2(),
                        owner.maxLatitude, owner.minLongitude,
                        owner.minLatitude, owner.maxLongitude, cx, cy, cw, ch);
                owner.scale = mapEngine
                        .getZoomLevel(CitizenMapController.getViewId2());
                this.mapSurface.updateZoom((int) owner.scale, false);
            }
        }
        else if (this.owner.mvcContext.currentState == 49002) { 
            mapSurface.post(new BusMapCameraRunnable(this));
        }
    }
}
