/*
 * Deletes the owner's engine view and resets viewId to -1, the value removeMapView checks, so a
 * second removal posts nothing until a new view exists.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;

final class DeleteViewTask implements Runnable
{
    private MapLayerController owner;

    DeleteViewTask(MapLayerController owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        MapEngine engine = MapManager.getInstance().getEngine();
            engine.deleteView(owner.viewId);
            owner.viewId = -1;
    }
}
