/*
 * Runnable posted by TurnArrowHelper.setArrowTypeIfChanged that disables every turn arrow on the
 * view from getViewId2 and then enables the one at arrowIndex. It runs the same steps as
 * TurnArrowEnabler, but its constructor takes the index first.
 */
package com.fenvovel.module;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class TurnArrowRefresher implements Runnable
{
    private int arrowIndex;

    private CitizenMapController mapView;

    TurnArrowRefresher(int arrowIndex, CitizenMapController mapView)
    {
        this.arrowIndex = arrowIndex;
        this.mapView = mapView;
    }

    @Override
    public final void run()
    {
        long id = CitizenMapController.getViewId2();
        MapEngine engine = MapManager.getInstance().getEngine();
        engine.disableAllTurnArrows(id);
        engine.enableTurnArrow(id, this.arrowIndex);
    }
}
