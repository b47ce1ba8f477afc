/*
 * Applies the captured transition time to the engine view. If the owner's multiTouch flag is set,
 * it then switches to interaction mode 2.
 */
package com.fenvovel.module.nav.movingmap;

final class TransitionTask implements Runnable {
    private MovingMapScreen owner;
    private com.fenvovel.android.map.MapEngine engine;
    private long handle;
    private float transitionTime;
    
    TransitionTask(MovingMapScreen owner, com.fenvovel.android.map.MapEngine engine, long handle, float transitionTime) {
        this.owner = owner;
        this.engine = engine;
        this.handle = handle;
        this.transitionTime = transitionTime;
    }
    
    @Override
    public final void run() {
        engine.setTransitionTime(handle, transitionTime);
        if (owner.multiTouch) {
            engine.setInteractionMode(handle, 2);
            // Clearing the flag means later runs only set the transition time until multiTouch is
            // set again.
            owner.multiTouch = false;
        }
    }
}
