package com.fenvovel.module.map;

import com.fenvovel.android.map.MapEngine;

/**
 * Task to reset the map interaction mode.
 *
 *
 */
final class ResetInteractionTask implements Runnable {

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
    ResetInteractionTask(AddressMapScreen screen, MapEngine engine, long viewId) {
        this.engine = engine;
        this.viewId = viewId;
    }

    @Override
    public final void run() {
        // Reverses InteractionTask by setting the mode back to 1 and clearing flag 22. The flag is
        // cleared on engine.getViewId(), not on the stored viewId.
        engine.setInteractionMode(viewId, 1);
        engine.setBool(engine.getViewId(), 22, false);
    }
}
