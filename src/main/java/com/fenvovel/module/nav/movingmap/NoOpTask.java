/*
 * Runnable whose run method has an empty body, so scheduling it has no effect.
 */
package com.fenvovel.module.nav.movingmap;

final class NoOpTask implements Runnable {
    private MovingMapScreen owner;
    
    NoOpTask(MovingMapScreen owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() { }
}
