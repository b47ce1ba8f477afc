/*
 * Runnable posted by TurnArrowHelper.setArrowType that leaves exactly one turn arrow showing on
 * the view from getViewId2. It disables all arrows first and then enables the one at arrowIndex,
 * so the previous arrow is always removed.
 */
package com.fenvovel.module;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class TurnArrowEnabler implements Runnable
{
    private CitizenMapController mapView;

    private int arrowIndex;

    TurnArrowEnabler(CitizenMapController mapView, int arrowIndex)
    {
        this.mapView = mapView;
        this.arrowIndex = arrowIndex;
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
