/*
 * Filters the stored address query results by the request text, then posts the matches to the UI
 * thread. process stores the matches under addressListKey as well as in the result, and publish
 * wraps them in an AddressListUpdater passed to runOnUiThread2.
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
 * Address filter task.
 * 
 * 
 */
final class AddressListTask extends AsyncFilter
{
    final SetHomeScreen screen;

    VirtualListWidget list;

    public AddressListTask(SetHomeScreen screen, VirtualListWidget list)
    {
        this.screen = screen;
        this.list = list;
    }

    @Override
    protected final FilterResult process(FilterRequest request)
    {
        FilterResult result = new FilterResult();

        Vector vector = TransferState.filterVector(request.text,
                screen.mvcContext.getVector(SetHomeKeys.addressQueryKey),false);
        result.text = request.text;
        result.payload = vector;

        vector.size();
        // Storing the Vector here keeps the model in step with the list on screen, because
        // SetHomeScreen.onMessage reads the chosen row's Address from this Vector by index.
        screen.mvcContext.putValue(SetHomeKeys.addressListKey, vector);

        return result;
    }

    @Override
    protected final void publish(FilterResult result)
    {
        Vector vector = (Vector) result.payload;
        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new AddressListUpdater(this, vector));
    }
}
