/*
 * Sets the captured engine view handle to interaction mode 1, leaving transition time and the
 * navigating flag unchanged.
 */
package com.fenvovel.module.nav.movingmap;

final class SetInteractionTask implements Runnable {
    private com.fenvovel.android.map.MapEngine engine;
    private long handle;
    
    SetInteractionTask(MovingMapScreen owner, com.fenvovel.android.map.MapEngine engine, long handle) {
        this.engine = engine;
        this.handle = handle;
    }
    
    @Override
    public final void run() {
        this.engine.setInteractionMode(this.handle, 1);
    }
}
