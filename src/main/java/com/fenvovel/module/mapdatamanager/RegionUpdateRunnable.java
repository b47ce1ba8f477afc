/*
 * Posted by RegionDataItem.onComplete when no listener is set; on the UI thread it asks
 * RegionDataManager to install the downloaded region by name.
 */
package com.fenvovel.module.mapdatamanager;

final class RegionUpdateRunnable implements Runnable
{
    private RegionDataItem region;

    RegionUpdateRunnable(RegionDataItem region)
    {
        this.region = region;
    }

    @Override
    public final void run()
    {
        RegionDataManager dataManager = RegionDataManager.getInstance();
        dataManager.installRegion(region.getRegionName());
    }

}
