/*
 * Dispatches alternate event 2020001 through MovingMapModel for the captured model.
 */
package com.fenvovel.module.nav.movingmap;

final class MapEventTask implements Runnable {
    private MovingMapModel owner;
    
    MapEventTask(MovingMapModel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        MovingMapModel.dispatchAltEvent(owner, 2020001);
    }
}
