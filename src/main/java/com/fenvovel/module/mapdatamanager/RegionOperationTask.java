/*
 * Runs one region operation as a thread-pool TaskLoop: unpacking and installing a region (0),
 * uninstalling it (1), resetting the engine (2), recovering engine data (5), deleting region files
 * (6 and 8) or rebuilding the whole region configuration (7). Other operation codes do nothing.
 * Branches work through RegionDataManager and its engine and turn nonzero engine responses into a
 * RegionDataException caught in place. Most of them report through region.reportResult, which
 * reaches a DownloadCallback or an ActionResultRunnable. During an install, the running flag is
 * shared with a RegionTimeoutWatcher thread that sends wait notices until the flag drops.
 */
package com.fenvovel.module.mapdatamanager;

import java.io.File;

import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.app.AppPlatform;
import com.fenvovel.app.android.StoragePaths;
import com.fenvovel.app.android.tnn.TTSEngineProxy;
import com.fenvovel.logger.Log2;
import com.fenvovel.threadpool.TaskLoop;

final class RegionOperationTask implements TaskLoop
{
    private int operation;
    private RegionDataManager dataManager;
    /**
     * Set by stop and checked only before an operation begins, so an operation that has started
     * runs to its end.
     */
    private boolean cancelled;
    /**
     * Operation 2 accepts null and falls back to the mandatory region; every other branch
     * dereferences it directly.
     */
    private RegionDataItem region;
    /**
     * Written by this task and by RegionTimeoutWatcher; this task holds it true only from starting
     * the watcher until the install in operation 0 finishes.
     */
    boolean running;

    public RegionOperationTask(RegionDataManager dataManager, int operation, RegionDataItem region)
    {
        this.dataManager = dataManager;
        running = false;
        this.operation = operation;
        this.region = region;
    }

    @Override
    public final void runLoop(int timer)
    {
        if (!cancelled)
        {
            boolean isOK = false;

            switch (operation)
            {
            case 0:

                // start timeout watcher...
                // (this keeps track of the operation timing to give user updates...)
                RegionTimeoutWatcher regionTimeoutWatcher = new RegionTimeoutWatcher(this, region);
                // Set before the thread starts, so the watcher's loop does not exit on its first
                // check.
                running = true;
                new Thread(regionTimeoutWatcher).start();

                // cleanup any old files...
                region.deleteDataFile();

                region.setTotalLength(region.regionData.totalLength);

                // decompress format
                String password = AppPlatform.getInstance().getDataPassword();
                // A missing archive or a failed unzip leaves isOK false, which skips the install
                // and reports failure.
                isOK = region.loadRegionFile(password);
                if (isOK)
                {
                    if (region.isMandatory())
                    {
                        // For the mandatory region, the result of updateOptionsShown replaces isOK
                        // and the engine's data version is recorded; a failed TTS sync is only
                        // logged.
                        isOK = dataManager.installMandatoryRegions();

                        if (isOK)
                        {
                            isOK = AppLifecycleManager.getInstance().updateOptionsShown();
                            dataManager.engineVersion = dataManager.engine.getDataVersion();

                            if (!AppLifecycleManager.getInstance().syncTtsState())
                            {
                                Log2.log(0, RegionDataManager.class.getName(), "tts engine create fail");
                            }
                        }
                    }
                    else
                    {
                        try
                        {
                            // A nonzero response becomes a RegionDataException caught just below,
                            // so the failure reaches the report instead of escaping runLoop.
                            int response = dataManager.engine.InstallRegionData(region.regionData.name,
                                    StoragePaths.microDataDir);
                            if (response != 0)
                            {
                                throw new RegionDataException(response, "");
                            }

                            // save installed state...
                            dataManager.engine.saveState();

                            isOK = true;
                        }
                        catch (RegionDataException ex)
                        {
                            ex.printStackTrace();
                            isOK = false;
                        }
                    }
                }

                // update region state...
                running = false;
                // On success the file at getFilePath is deleted and the resume position is set to
                // zero; on failure both are kept.
                if (isOK)
                {
                    region.deleteTempFile();
                    region.resetProgress();
                }
                // With no listener attached, 4 makes ActionResultRunnable call onRegionInstalled
                // and 5 makes it call removeRegion.
                int action = (isOK) ? 4 : 5;

                // report result...
                region.reportResult(action, region.regionData.name, region.regionData.name);
                break;

            case 1:
                try
                {
                    int response = dataManager.engine.UninstallRegionData(region.regionData.name);
                    if (response != 0)
                    {
                        throw new RegionDataException(response, "");
                    }

                    // save updated state...
                    dataManager.engine.saveState();

                    isOK = true;
                }
                catch (RegionDataException ex)
                {
                    ex.printStackTrace();
                }

                // delete files and update region state...
                if (isOK)
                {
                    // Files are removed only after the engine uninstall succeeds; a failed delete
                    // turns the result into failure even though the engine step worked.
                    isOK = region.deleteDataFile();
                    if (isOK)
                    {
                        isOK = region.deleteTempFile();
                    }
                }
                // The position reset and the list save run whatever the outcome.
                region.resetProgress();
                dataManager.saveRegionListToFile();

                // report result...
                action = (isOK) ? 0 : 1;
                region.reportResult(action, region.regionData.name, region.regionData.name);
                break;

            case 2:

                // reset in-memory states...
                dataManager.clearRegionFiles();
                RegionDataManager.resetRegionState(dataManager);

                try
                {
                    // destroy the engine...
                    dataManager.engine.destroy();

                    // save updated state...
                    dataManager.engine.saveState();

                    TTSEngineProxy.getInstance().setMuted(false);
                    isOK = true;
                }
                catch (RegionDataException ex)
                {
                    ex.printStackTrace();
                }

                // A null region would make reportResult fail, so the mandatory entry from
                // regionsByName receives the report instead.
                if (region == null)
                {
                    region = (RegionDataItem) dataManager.regionsByName.get("MandatoryRegionData");
                }

                // in any case...
                RegionDataManager.setPaused(dataManager, false);

                // report result...
                action = (isOK) ? 2 : 3;
                region.reportResult(action, "", "");
                break;

            case 5:
                try
                {
                    // Recovery reports nothing to the user; a nonzero response is only printed.
                    int response = dataManager.engine.RecoverData();
                    if (response != 0)
                    {
                        throw new RegionDataException(response, "");
                    }
                }
                catch (RegionDataException ex)
                {
                    ex.printStackTrace();
                }
                break;

            case 6:
            case 8:
                // delete all files...
                isOK = region.deleteDataFile();
                // The second delete runs only if deleting the .dat file succeeded.
                if (isOK)
                {
                    isOK = region.deleteTempFile();
                }

                region.resetProgress();

                // report result for delete...
                if (operation == 6)
                {
                    // report result...
                    action = (isOK) ? 0 : 1;
                    region.reportResult(action, region.regionData.name, region.regionData.name);
                }
                else
                {
                    // Operation 8 reports nothing to the user; a failed delete is only logged.
                    if (!isOK)
                    {
                        Log2.log(0, RegionDataManager.class.getName(), "startup remove fail ");
                    }
                }
                break;

            case 7:

                // Full rebuild: clear the files and lists, delete the configuration file, destroy
                // the engine, save, then reload the configuration and refresh the states through
                // the singleton.
                dataManager.clearRegionFiles();
                dataManager.clearRegionLists();

                File configurationFile = dataManager.regionConfigFile;
                boolean exists = configurationFile.exists();
                if (exists)
                {
                    // A failed delete is logged and the rebuild carries on.
                    isOK = configurationFile.delete();
                    if (!isOK)
                    {
                        String message = "delete : " + configurationFile.getAbsolutePath() + " failed ";
                        Log2.log(1, RegionDataManager.class.getName(), message);
                    }
                }

                // destroy engine...
                try
                {
                    dataManager.engine.destroy();
                }
                catch (RegionDataException ex)
                {
                    ex.printStackTrace();
                }

                // in any case...
                RegionDataManager.setPaused(dataManager, false);
                // save updated state...
                dataManager.engine.saveState();

                RegionDataManager regionDataManager = RegionDataManager.getInstance();
                regionDataManager.loadRegionConfig();
                regionDataManager.refreshRegionStates();

                // callback is optional; when it is set, it receives 1 once the rebuild is done.
                if (dataManager.callback != null)
                {
                    dataManager.callback.onProgress(1);
                }
                break;

            }
        }
    }

    @Override
    public final void stop()
    {
        // Only stops a later runLoop call from doing any work; an operation in progress is not
        // interrupted.
        cancelled = true;
    }

    @Override
    public final boolean isStopped()
    {
        return cancelled;
    }
}
