/*
 * Stops the owner's route overlay animation and drops the reference; with no route widget the task
 * does nothing.
 */
package com.fenvovel.module.nav.movingmap;

final class ClearOverlayTask implements Runnable {
    private MovingMapScreen owner;
    
    ClearOverlayTask(MovingMapScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        if (null != owner.routeWidget) {
            owner.routeWidget.stopWipe();
            owner.routeWidget = null;
        }
    }
}
