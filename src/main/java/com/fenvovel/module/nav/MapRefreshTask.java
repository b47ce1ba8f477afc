package com.fenvovel.module.nav;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/**
 * Sets the interaction mode to 2, framed by two transition time updates.
 */

final class MapRefreshTask implements Runnable {
    
    /** Owner view */
    private MapModeView view;

    /**
     * Simple constructor.
     * 
     * @param view Owner view.
     */
    MapRefreshTask(final MapModeView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        final long viewId = CitizenMapController.getViewId2();
        final MapEngine engine = MapManager.getInstance().getEngine();
        // The quarter-scale transition time is set only around the interaction mode change. The
        // last call restores the current scale.
        engine.setTransitionTime(viewId, view.map.getQuarterScale());
        engine.setInteractionMode(viewId, 2);
        engine.setTransitionTime(viewId, view.map.getScale());
    }
}
