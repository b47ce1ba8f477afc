/*
 * Reapplies the saved display level as the rendering mode of the map view from getViewId2; the
 * constructor does not keep the presenter it receives.
 */
package com.fenvovel.module.locatefamily;

import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class RenderModeRunnable implements Runnable
{
    RenderModeRunnable(LocateFamilyPresenter locateFamilyPresenter)
    {
    }

    @Override
    public final void run()
    {
        long viewId2 = CitizenMapController.getViewId2();
        MapManager manager = MapManager.getInstance();
        manager.getEngine().setRenderingMode(viewId2, CitizenMapController.getSavedDisplayLevel());
    }
}
