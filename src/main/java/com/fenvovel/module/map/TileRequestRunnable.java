/*
 * Runnable that replaces the controller's weatherRequest with a new search proxy for the tile
 * coordinates fixed at construction. It then records those coordinates in the model under
 * tileRequest.
 */
package com.fenvovel.module.map;

import com.fenvovel.app.AppContext;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;

final class TileRequestRunnable implements Runnable
{
    private MapController mapView;
    private int tileX;
    private int tileY;

    TileRequestRunnable(MapController mapView, int x, int y)
    {
        this.mapView = mapView;
        this.tileX = x;
        this.tileY = y;
    }

    @Override
    public final void run()
    {
        // The old request, if any, is cleared before its reference is overwritten; null means no
        // request was made yet.
        if (this.mapView.weatherRequest != null)
            this.mapView.weatherRequest.clear();
        this.mapView.weatherRequest = ServerProxyFactory.createSearchProxy(null, AppContext.getInstance().getConfig(), this.mapView);
        this.mapView.weatherRequest.setRange(this.tileX, this.tileY);
        this.mapView.putValue(MapActions.tileRequest, new int[]{tileX, tileY});
    }
}
