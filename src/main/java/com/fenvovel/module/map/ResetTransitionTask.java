package com.fenvovel.module.map;

import com.fenvovel.android.map.MapEngine;

/**
 * Task to reset the map transition time.
 *
 *
 */
final class ResetTransitionTask implements Runnable {

    /**
     * The engine.
     * */
    private MapEngine engine;

    /**
     * The view id;
     * */
    private long viewId;

    /**
     * @param engine
     *            the engine.
     * @param viewId
     *            the view id.
     */
    ResetTransitionTask(AddressMapScreen screen, MapEngine engine, long viewId) {
        this.engine = engine;
        this.viewId = viewId;
    }

    @Override
    public final void run() {
        // Sets the transition time of this view back to 0. TransitionTask sets the value again,
        // and only for its own view.
        engine.setTransitionTime(viewId, 0.0F);
    }
}
