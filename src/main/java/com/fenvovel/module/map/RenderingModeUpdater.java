/*
 * Runnable that sets the map engine's rendering mode for the view given by CitizenMapController's
 * second view id. It uses the saved display level, and the controller argument is ignored.
 */
package com.fenvovel.module.map;

import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class RenderingModeUpdater implements Runnable
{
    RenderingModeUpdater(MapController mapview1)
    {
    }

    @Override
    public final void run()
    {
    	long vid2 = CitizenMapController.getViewId2();
    	MapManager.getInstance().getEngine().setRenderingMode(vid2, CitizenMapController.getSavedDisplayLevel());

    }
}
