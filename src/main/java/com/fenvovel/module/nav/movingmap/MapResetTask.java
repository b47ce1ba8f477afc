/*
 * Restores the shared engine view to its default state for the owner screen. It refreshes the
 * owner's map state, picks a zoom level by a screen-width check, sets booleans 3 and 0, applies
 * the controller's map type as rendering mode and interaction mode 2, then updates the destination
 * marker. Transition time stays 0 while rendering mode, interaction mode and the marker change,
 * and is then set back to the map view's scale.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class MapResetTask implements Runnable {
    private MovingMapScreen owner;
    private CitizenMapController mapView;
    
    MapResetTask(MovingMapScreen owner, CitizenMapController mapView) {
        this.owner = owner;
        this.mapView = mapView;
    }
    
    @Override
    public final void run() {
        long engineViewHandle = CitizenMapController.getViewId2();
        MapEngine engineHandle = MapManager.getInstance().getEngine();
        owner.refreshMapState();
        // Zoom uses MODE_ACTIVE only when the canvas reports screen width 2, otherwise MODE_NONE.
        if (((DisplayCanvas) GraphicsFactory.instance).getScreenWidth() == 2) {
            engineHandle.setZoomLevel(
                engineViewHandle,
                MovingMapKeys.MODE_ACTIVE);
        } else {
            engineHandle.setZoomLevel(
                engineViewHandle,
                MovingMapKeys.MODE_NONE);
        }
        engineHandle.setBool(
            engineViewHandle,
            3,
            true);
        engineHandle.setTransitionTime(
            engineViewHandle,
            0);
        engineHandle.setRenderingMode(
            engineViewHandle, 
            CitizenMapController.getInstance().getMapType());
        engineHandle.setInteractionMode(
            engineViewHandle, 
            2);
        engineHandle.setBool(
            engineViewHandle,
            0,
            true);
        owner.updateDestinationMarker();
        
        engineHandle.setTransitionTime(
            engineViewHandle,            
            mapView.getScale());
        
        // After the reset, the city label key in the MVC context is set to true.
        owner.mvcContext.putValue(
            MovingMapKeys.cityLabelKey, 
            true);
    }
}
