package com.fenvovel.module.nav.movingmap;

import com.fenvovel.ui.citizen.map.CitizenMapController;

/**
 * Removes the traffic incident markers drawn along the route and forgets the incidents they
 * showed, so the next guidance update draws them again.
 */
final class ClearRouteOverlaysTask implements Runnable {
    private MovingMapScreen owner;

    ClearRouteOverlaysTask(MovingMapScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        CitizenMapController.getInstance().refreshOverlays();
        owner.currentTrafficEvent = null;
        owner.alternateTrafficEvent = null;
    }
}
