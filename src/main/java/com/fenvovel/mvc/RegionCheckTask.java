/*
 * Checks once, on a pool thread, whether map region data covers the area given by a path. It acts
 * only on a path of exactly four longitude/latitude pairs when usable regions exist. The area
 * counts as covered either by the regional summary checks or by a scale of 9 or more; otherwise
 * each point is checked in turn. The result goes into the shared MapPage.regionStatus. A status
 * change also switches the map layer and may show a timed message on the page. isStopped always
 * returns false and stop does nothing.
 */
package com.fenvovel.mvc;

import com.fenvovel.app.android.jni.MicroEngineJNI;
import com.fenvovel.module.mapdatamanager.RegionDataManager;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.threadpool.TaskLoop;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/**
 * checks whether region data exists for the given points. it is run in a
 * thread pool.
 *
 */
final class RegionCheckTask implements TaskLoop
{

    private MapPage page;
    
    private double[] points;
    
    private double scale;
    
    RegionCheckTask(final MapPage page, double[] points, double scale)
    {
        this.page = page;
        this.points = points;
        this.scale = scale;
    }

    /*
     * run the check once, and set the status data into the registered map view.
     */
    @Override
    public final void runLoop(int loopID)
    {
        // Any length other than 8 values, or no usable regions, leaves the status and the layer
        // untouched.
        if (points.length == 8
                && RegionDataManager.getInstance().hasUsableRegions())
        {
            // && binds tighter than ||. Either local regions match and all are installed, or the
            // scale alone reaches 9. For example, scale 9 with nothing installed still sets status
            // 0.
            if (RegionDataManager.getInstance().hasMatchingLocalRegions()
                    && RegionDataManager.getInstance()
                            .hasAllRegionsInstalled() || scale >= 9)
            {
                // The message and the layer switch happen only on a change, so repeated checks
                // with the same outcome stay silent.
                if (MapPage.regionStatus != 0)
                {
                    MapPage.regionStatus = 0;
                    CitizenMapController.getInstance().showLayer(0);
                    final String msg = ResourceManager
                            .getInstance()
                            .getStringSource()
                            .getString(
                                    25033,
                                    "map");
                    page.showMessageTimed(0, msg, 2000, false);
                }
            }
            else
            {
                boolean isComplete = true;
                final int size = points.length / 2;
                for (int i = 0; i < size; i++)
                {
                    // Degrees are scaled by 100000 and cast, which truncates toward zero. For
                    // example, -73.5 becomes -7350000.
                    int lon = (int) (points[i * 2] * 100000.0);
                    int lat = (int) (points[i * 2 + 1] * 100000.0);
                    // filter the empty position
                    if (lat != 0 || lon != 0)
                    {
                        final String name = MicroEngineJNI
                                .getRegionNameByLatLon(lat, lon);
                        
                        // A point fails if it has no region name, or its region is not available,
                        // or its region is not in the data. The first failing point ends the loop.
                        if (name == null
                                || !RegionDataManager.getInstance()
                                        .isRegionAvailable(name)
                                || !RegionDataManager.getInstance()
                                        .isRegionInData(name))
                        {
                            if (MapPage.regionStatus != 1)
                            {
                                MapPage.regionStatus = 1;
                                CitizenMapController.getInstance().showLayer(1);
                                if (page.canShowMessage())
                                {
                                    final String msg = ResourceManager
                                            .getInstance()
                                            .getStringSource()
                                            .getString(25032,
                                                    "map");
                                    page.showMessageTimed(0, msg, 2000, false);
                                }
                            }
                            isComplete = false;
                            break;
                        }
                    }
                }
                // The path counts as complete only if every nonzero point passed. A path of only
                // (0,0) points also counts as complete.
                if (isComplete)
                {
                    if (MapPage.regionStatus != 0)
                    {
                        MapPage.regionStatus = 0;
                        CitizenMapController.getInstance().showLayer(0);
                        if (page.canShowMessage())
                        {
                            final String msg = ResourceManager
                                    .getInstance()
                                    .getStringSource()
                                    .getString(
                                            25033,
                                            "map");
                            page.showMessageTimed(0, msg, 2000, false);
                        }
                    }
                }
            }

        }
    }

    @Override
    public final boolean isStopped()
    {
        return false;
    }
    
    @Override
    public final void stop()
    {
            
    }
}
