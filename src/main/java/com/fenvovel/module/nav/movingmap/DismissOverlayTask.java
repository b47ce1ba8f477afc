/*
 * Removes the owner screen's POI overlay when built with action 2 and the screen's MVC context is
 * active. Any other action code falls through with no effect.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.ui.citizen.WipeAnimationWidget;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class DismissOverlayTask implements Runnable {
    private MovingMapScreen owner;
    private int action;
    
    DismissOverlayTask(MovingMapScreen owner, int action) {
        this.owner = owner;
        this.action = action;
    }
    
    @Override
    public final void run() {
        // Nothing happens unless the MVC context is active, even for action 2.
        if (true == owner.mvcContext.active) {
            switch(action) {
                case 2:
                    WipeAnimationWidget poiWidget = owner.poiWidget;
                    if (poiWidget != null) {
                        poiWidget.stopWipe();
                        owner.poiWidget = null;

                        // Once the POI widget is gone, a route widget that is still wiping is
                        // rechecked against the map controller; with no route widget the task ends
                        // here.
                        if (!owner.hasRouteWidget()) {
                            return;
                        }

                        if (owner.routeWidget.wiping) {
                            owner.checkRouteWidget(CitizenMapController.getInstance());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
