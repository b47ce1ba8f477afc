package com.fenvovel.module.nav.busmap;

import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/**
 * Sets the rendering mode of the map view used by the bus map.
 */
final class BusMapRenderModeTask implements
        Runnable
{
    /**
     * The task constructor
     */
    BusMapRenderModeTask(BusMapController controller)
    {

    }

    @Override
    public final void run()
    {

        // The view id is read when the task runs, not when it is created.
        final long viewId = CitizenMapController.getViewId2();

        MapManager.getInstance().getEngine().setRenderingMode(viewId, 4);
    }

}
