/*
 * Delivers the most recent queued route point from the map screen to its tracking session, but
 * only once the screen and map are ready.
 */
package com.fenvovel.module.map;

import com.fenvovel.module.ModuleConfig;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class PendingPointDispatcher implements Runnable {

    private AddressMapScreen owner;

    PendingPointDispatcher (AddressMapScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run () {
        // The point is processed only when all of these hold: the screen is in state 7001, the map
        // controller is ready, no navigation is under way, a point is queued, and GPS is ready.
        // Otherwise the queue is left untouched for a later run.
        if (owner.mvcContext.currentState == 7001 && CitizenMapController.getInstance ().isReady () && !owner.navigating && owner.pendingPoints.size () != 0 &&
                ModuleConfig.isGpsReady ()) {
            // Only the first queued entry is used, and the whole queue is cleared, so any older
            // entries behind it are dropped.
            int[] latlong = (int[]) owner.pendingPoints.get (0);
            owner.pendingPoints.clear ();

            if (owner.trackingSession != null && owner.zoomedIn && latlong != null) {
                // A two-element array is a latitude/longitude point. Any other array length, such
                // as the empty array RouteResetRunnable queues, clears the session instead.
                if (latlong.length == 2) {
                    owner.trackingSession.onPoint (latlong[0], latlong[1]);
                }
                else {
                    owner.trackingSession.onClear ();
                }
            }
        }
    }
}
