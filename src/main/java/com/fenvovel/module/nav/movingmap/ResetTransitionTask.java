/*
 * Sets the transition time of the captured engine view handle to 0; the owner argument is not
 * stored.
 */
package com.fenvovel.module.nav.movingmap;

final class ResetTransitionTask implements Runnable {
    private com.fenvovel.android.map.MapEngine engine;
    private long handle;
    
    ResetTransitionTask(MovingMapScreen owner, com.fenvovel.android.map.MapEngine engine, long handle) {
        this.engine = engine;
        this.handle = handle;
    }
    
    @Override
    public final void run() {
        this.engine.setTransitionTime(this.handle, 0f);
    }
}
