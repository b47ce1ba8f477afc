/*
 * Tears down the owner screen's overlays and map extras. It stops and clears the POI widget, stops
 * the route widget, rebuilds the widgets, resets the fuel label, refreshes the map state and
 * detaches the destination marker.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.ui.citizen.WipeAnimationWidget;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class ReleaseResourcesTask implements Runnable {
    private MovingMapScreen owner;
    
    ReleaseResourcesTask(MovingMapScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        WipeAnimationWidget poiWidget = owner.poiWidget;
        if (null != poiWidget) {
            poiWidget.stopWipe();
            owner.poiWidget = null;
        }
        WipeAnimationWidget routeWidget = owner.routeWidget;
        // Only the wipe is stopped; the route widget reference stays on the owner until
        // ClearOverlayTask or CreateOverlayTask nulls it.
        if(null != routeWidget){
            routeWidget.stopWipe();
        }
        
        owner.rebuildWidgets();

        MapLayerController fuelLabel = (MapLayerController)owner.mvcContext.getValue(MovingMapKeys.fuelLabelKey);
        if(null != fuelLabel){
            fuelLabel.reset();
        }

        owner.refreshMapState();
        
        // The marker is detached from the map controller, when present, before its reference is
        // dropped.
        if (null != owner.destinationMarker) {
            CitizenMapController.getInstance().detachWidget(
                owner.destinationMarker);
            owner.destinationMarker = null;
        }
        
    }
}
