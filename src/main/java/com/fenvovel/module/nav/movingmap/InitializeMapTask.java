/*
 * Wires the owner screen to the shared map controller as interaction listener and viewport. It
 * then binds the bounds, initializes the view with mode 1, rechecks the route widget and rebuilds
 * the widgets.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.ui.citizen.map.CitizenMapController;

final class InitializeMapTask implements Runnable {
    private MovingMapScreen owner;
    
    InitializeMapTask(MovingMapScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        CitizenMapController map = CitizenMapController.getInstance();
        map.setInteractionListener(owner);
        map.setViewport(owner);
        owner.bindMapBounds(map);
        owner.initMapView(1);
        owner.checkRouteWidget(map);
        
        MapLayerController fuelLabel = (MapLayerController)owner.mvcContext.getValue(MovingMapKeys.fuelLabelKey);
        owner.rebuildWidgets();
        
        // The fuel label controller comes from the MVC context and may be absent. When present it
        // gets the owner as listener and is reset only if it is active.
        if(null != fuelLabel){
            fuelLabel.setListener(owner);
            if(fuelLabel.isActive()){
                fuelLabel.reset();
            }
        }
    }
}
