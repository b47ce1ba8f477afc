package com.fenvovel.module.map;

import com.fenvovel.android.map.MapEngine;

/**
 * Task to set transition time.
 *
 *
 */
final class TransitionTask implements Runnable {

    /**
     * The engine.
     * */
    private MapEngine engine;

    /**
     * The view id;
     * */
    private long viewId;

    /**
     * The transition time.
     * */
    private float transitionTime;

    /**
     * @param engine
     *            the engine.
     * @param viewId
     *            the view id.
     * @param transitionTime
     *            the transition time.
     */
    TransitionTask(AddressMapScreen screen, MapEngine engine, long viewId,
            float transitionTime) {
        this.engine = engine;
        this.viewId = viewId;
        this.transitionTime = transitionTime;
    }

    @Override
    public final void run() {
        // The time is fixed when the task is built. A queued task applies the value given then,
        // not whatever is current when it runs. ResetTransitionTask sets it back to 0.
        engine.setTransitionTime(viewId, transitionTime);
    }
}
