/*
 * Resets the model's route index to 0, first resetting its local proxy only when the shared map
 * controller reports map type 2.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.ui.citizen.map.CitizenMapController;

final class ClearPanelTask implements Runnable {
    private MovingMapModel owner;
    
    ClearPanelTask(MovingMapModel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        int mapType = CitizenMapController.getInstance().getMapType();
        
        if (2 == mapType) {
            owner.localProxy.reset();
        }
        
        owner.routeIndex = 0;
    }
}
