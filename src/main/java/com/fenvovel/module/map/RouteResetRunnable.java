/*
 * Clears the map screen's POI header and queues an empty point so that the route is reset on the
 * next dispatch.
 */
package com.fenvovel.module.map;

final class RouteResetRunnable implements Runnable {

    private AddressMapScreen owner;

    RouteResetRunnable (AddressMapScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run () {
        // Does nothing unless a tracking session exists and the screen is zoomed in.
        if (owner.trackingSession != null && owner.zoomedIn) {
            AddressMapScreen.refreshPoiHeader (owner, null, null);
            owner.pendingPoints.clear ();
            // The empty array is the marker PendingPointDispatcher turns into onClear, and
            // clearing first makes it the only queued entry.
            owner.pendingPoints.add (0, new int[] {});
        }

    }
}
