/*
 * Dispatches event 2001011 through the static MovingMapModel.dispatchEvent for the captured model.
 */
package com.fenvovel.module.nav.movingmap;

final class MapRefreshTask implements Runnable {
    private MovingMapModel owner;
    
    MapRefreshTask(MovingMapModel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        MovingMapModel.dispatchEvent(owner, 2001011);
    }
}
