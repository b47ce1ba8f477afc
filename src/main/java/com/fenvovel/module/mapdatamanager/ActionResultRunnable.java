/*
 * Carries the result of a region operation onto the UI thread when no DownloadCallback is
 * attached. RegionDataItem.reportResult posts it through runOnUiThread2; run() applies the
 * RegionDataManager update that matches the action code, then shows the message as a long Toast.
 */
package com.fenvovel.module.mapdatamanager;

import android.content.Context;
import android.widget.Toast;

import com.fenvovel.persistent.StoreContext;
import com.fenvovel.persistent.StoreFactory;

final class ActionResultRunnable implements Runnable
{
    private RegionDataItem region;
    private int action;
    private String regionCode;
    private String message;

    ActionResultRunnable(RegionDataItem region, int action, String regionCode, String message)
    {
        this.region = region;
        this.action = action;
        this.regionCode = regionCode;
        this.message = message;
    }

    @Override
    public final void run()
    {
        RegionDataItem region = this.region;
        int action = this.action;
        String regionCode = this.regionCode;

        RegionDataManager dataManager = RegionDataManager.getInstance();

        // Action codes as RegionOperationTask chooses them: 4 and 5 follow install success or
        // failure, 0 and 1 uninstall or delete success or failure, 2 and 3 reset success or
        // failure. Any other code changes no state but still shows the toast.
        switch (action)
        {
        case 4:
            dataManager.onRegionInstalled(regionCode);
            break;

        case 1:
            dataManager.setRegionStateByName(6, regionCode);
            break;

        case 5:
            dataManager.removeRegion(regionCode);
            break;

        case 3:
            dataManager.resetRegionJobs();
            break;

        case 2:
            dataManager.pauseAllJobsNow();
            break;

        case 0:
            dataManager.onRegionDeleted(regionCode);
            break;
        }

        // post message to user...
        StoreContext storeContext = StoreFactory.context;
        // The Toast needs an Android Context, taken from the shared StoreFactory context.
        final Context context = storeContext.getContext();
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

}
