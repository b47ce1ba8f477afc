/*
 * Switches the map view identified by CitizenMapController.getViewId2() to rendering mode 4
 * through the map engine; the model passed to the constructor is not stored.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class RenderingModeTask implements Runnable
{
    RenderingModeTask(ExtendedRoutePlanModel model)
    {
    }

    /**
     * Sets rendering mode.
     */
    @Override
    public final void run()
    {
        long viewId = CitizenMapController.getViewId2();
        MapManager.getInstance().getEngine().setRenderingMode(viewId, 4);
    }
}
