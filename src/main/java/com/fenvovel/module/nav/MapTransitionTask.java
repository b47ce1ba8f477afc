package com.fenvovel.module.nav;

import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/**
 * Passes the current map scale to the map engine's transition time.
 */

final class MapTransitionTask implements Runnable {

    /**
     * The owner argument is not stored.
     */
    MapTransitionTask(final NavigationIndicator owner) {
    }

    @Override
    public final void run() {
        // The current map scale is passed as the transition time for this view.
        long viewId = CitizenMapController.getViewId2();
        float scale = CitizenMapController.getInstance().getScale();
        MapManager.getInstance().getEngine().setTransitionTime(viewId, scale);
    }
}
