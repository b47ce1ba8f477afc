/*
 * Polls the task's running flag in a busy loop. Every 2 seconds while the region is in state 8, it
 * sends the listener an onWait notice under the region's lock.
 */
package com.fenvovel.module.mapdatamanager;

final class RegionTimeoutWatcher implements Runnable
{
    private RegionOperationTask task;
    private RegionDataItem region;

    RegionTimeoutWatcher(RegionOperationTask task, RegionDataItem region)
    {
        this.task = task;
        this.region = region;
    }

    @Override
    public final void run()
    {
        long ms = System.currentTimeMillis();

        while (task.running)
        {
            // if expired then give user updates...
            if ((System.currentTimeMillis() - ms) > 2000)
            {
                if (region.isUpdateAvailable())
                {
                    synchronized (region)
                    {
                        if (region.listener != null)
                        {
                            region.listener.onWait();
                        }
                    }
                    ms = System.currentTimeMillis();
                }
                else
                {
                    // no point waiting any longer...
                    task.running = false;
                }
            }
        }
    }

}
