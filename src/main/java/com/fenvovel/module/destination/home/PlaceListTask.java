/*
 * Filters the stored place query results by the request text and posts the matches to the UI
 * thread through a PlaceListUpdater. Unlike AddressListTask, it calls TransferState.filter and
 * keeps the matches only in the result payload, storing nothing in the model.
 */
package com.fenvovel.module.destination.home;

import com.fenvovel.comm.TransferState;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.frogui.widget.AsyncFilter;
import com.fenvovel.ui.frogui.widget.FilterRequest;
import com.fenvovel.ui.frogui.widget.FilterResult;
import com.fenvovel.ui.frogui.widget.VirtualListWidget;

import java.util.Vector;

/**
 * Place filter task for the second input.
 * 
 * 
 */
final class PlaceListTask extends AsyncFilter
{
    final SetHomeScreen screen;

    VirtualListWidget list;

    public PlaceListTask(SetHomeScreen screen, VirtualListWidget list)
    {
        this.screen = screen;
        this.list = list;
    }

    @Override
    protected final FilterResult process(FilterRequest request)
    {
        FilterResult result = new FilterResult();

        // The source Vector under placeQueryKey is also what the place list shows when the panel
        // is first built.
        Vector vector = TransferState.filter(request.text,
                screen.mvcContext.getVector(SetHomeKeys.placeQueryKey));
        result.text = request.text;
        result.payload = vector;

        vector.size();

        return result;
    }

    @Override
    protected final void publish(FilterResult result)
    {
        Vector vector = (Vector) result.payload;
        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(
                new PlaceListUpdater(this, vector));
    }
}
