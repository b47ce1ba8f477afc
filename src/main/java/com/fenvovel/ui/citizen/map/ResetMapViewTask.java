/*
 * Returns the map view to a base state on the engine's queue. It clears annotation layers 31 and
 * 32, sets engine booleans 1 and 22 to false and selects interaction mode 1. It also zooms to
 * level 2 when the animating flag is set. clearAll posts it after scheduling the widget removal.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;

final class ResetMapViewTask implements Runnable
{
    private CitizenMapController instance;
    private boolean animating;

    ResetMapViewTask(CitizenMapController instance, boolean animating)
    {
        this.instance = instance;
        this.animating = animating;
    }

    @Override
    public void run()
    {

        final MapEngine map = MapManager.getInstance().getEngine();

        long viewId = map.getViewId();

        map.clearAnnotationLayer(viewId, 31);
        map.clearAnnotationLayer(viewId, 32);
        map.clearAnnotationLayer(viewId, 32);
        map.clearAnnotationLayer(viewId, 32);

        map.setBool(viewId, 1, false);

        // Only a controller marked paused gets a zero transition time for the view changes that
        // follow.
        if (instance.paused)
        {
            map.setTransitionTime(map.getViewId(),
                    0.0F);
        }

        // Per the controller's setInteractionState, mode 1 is free interaction rather than
        // following the vehicle.
        map.setInteractionMode(map.getViewId(),
                1);

        map.setBool(viewId, 22, false);

        // activate calls clearAll with true, so activating the map always ends at zoom level 2.
        if (animating)
        {
            map.setZoomLevel(viewId, 2.0F);
        }
    }
}
