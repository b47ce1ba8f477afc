/*
 * Posted by RegionDataItem.onError when no listener is attached. On the UI thread it removes the
 * failed region from RegionDataManager, then shows the error message as a long Toast.
 */
package com.fenvovel.module.mapdatamanager;

import android.content.Context;
import android.widget.Toast;

import com.fenvovel.persistent.StoreContext;
import com.fenvovel.persistent.StoreFactory;

final class ToastMessageRunnable implements Runnable
{
    private RegionDataItem region;
    private String message;

    ToastMessageRunnable(RegionDataItem region, String message)
    {
        this.region = region;
        this.message = message;
    }

    @Override
    public final void run()
    {
        RegionDataManager dataManager = RegionDataManager.getInstance();
        dataManager.removeRegion(region.getRegionName());

        // post message to user...
        StoreContext storeContext = StoreFactory.context;
        // A Toast is still shown with an empty message for error reasons that onError does not
        // map.
        final Context context = storeContext.getContext();
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

}
