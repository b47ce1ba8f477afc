/*
 * Holds one map region's download and install state on top of a MapRegion record, and serves the
 * DownloadManager as both listener and resource description. Status, position and total length
 * live in regionData, so every state query reads regionData.status, and setPosition also persists
 * the whole region list. Download events go to an attached DownloadCallback when one is set.
 * Otherwise they are posted to the UI thread as ToastMessageRunnable, ActionResultRunnable or
 * RegionUpdateRunnable, which update RegionDataManager and notify the user. Access to listener is
 * synchronized on this object, and RegionTimeoutWatcher takes the same lock.
 */
package com.fenvovel.module.mapdatamanager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import com.fenvovel.app.AppPlatform;
import com.fenvovel.app.DownloadListener;
import com.fenvovel.app.DownloadManager;
import com.fenvovel.app.ResourceController;
import com.fenvovel.data.datatypes.map.MapRegion;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;

public final class RegionDataItem implements DownloadListener, ResourceController
{
    /**
     * Shared record: fileName builds every path, and status is the code that each state query
     * compares against.
     */
    MapRegion regionData;
    private String tempDirectory;
    private String dataDirectory;
    private String fileExtension = ".dat";
    /**
     * Guarded by this object's monitor; while it is null, results go through UI-thread runnables
     * instead.
     */
    DownloadCallback listener;
    boolean active;

    public RegionDataItem(MapRegion regionData)
    {
        this.regionData = regionData;
    }

    /**
     * The priority also serves as the key under which DownloadManager starts and cancels this
     * download.
     */
    @Override
    public final int getPriority()
    {
        return regionData.priority;
    }

    @Override
    public final void onError(int reason, File file)
    {
        // For reasons 3, 4, 6 and 9 both the .dat file and the file at the data path are removed
        // before the error is reported.
        if ((reason == 3) || (reason == 4) || (reason == 6) || (reason == 9))
        {
            deleteDataFile();
            deleteTempFile();
        }

        // Reasons 1 and 2 get fixed strings and reasons 3 to 10 a formatted string carrying the
        // region code; any other reason leaves the message empty.
        String message = "";
        switch (reason)
        {
        case 1:
            message = ResourceManager.getInstance().getStringSource().getString(150028, "mapdatamanager");
            break;

        case 2:
            message = ResourceManager.getInstance().getStringSource().getString(150012, "mapdatamanager");
            break;

        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
            ResourceManager.getInstance().getConverter();
            message = ResourceManager.getInstance().getConverter().format(
                    ResourceManager.getInstance().getStringSource().getString(150029, "mapdatamanager"),
                    new String[]
                    { getRegionCode() });
            break;
        }

        // The listener is called while the lock is held, so a concurrent setProgressListener waits
        // until the callback returns.
        synchronized (this)
        {
            if (listener != null)
            {
                listener.onMessage(message);
                return;
            }
        }

        // post message to user...
        DisplayCanvas canvas = (DisplayCanvas) GraphicsFactory.instance;
        // With no listener, ToastMessageRunnable removes this region from RegionDataManager on the
        // UI thread and shows the message.
        canvas.runOnUiThread2(new ToastMessageRunnable(this, message));
    }

    /**
     * Builds a message from action and data, then either hands a result code to the listener or
     * posts an ActionResultRunnable that uses type as the region code. Actions outside 0 to 5
     * yield an empty message and, with a listener, result code 0.
     */
    public final void reportResult(int action, String type, String data)
    {
        String message = "";
        switch (action)
        {
        case 4:
            message = ResourceManager.getInstance().getConverter().format(
                    ResourceManager.getInstance().getStringSource().getString(150048, "mapdatamanager"), new String[]
                    { data });
            break;

        case 1:
            message = data + ResourceManager.getInstance().getStringSource().getString(150049, "mapdatamanager");
            break;

        case 5:
            ResourceManager.getInstance().getConverter();
            message = ResourceManager.getInstance().getConverter().format(
                    ResourceManager.getInstance().getStringSource().getString(150030, "mapdatamanager"), new String[]
                    { data });
            break;

        case 3:
            message = ResourceManager.getInstance().getStringSource().getString(150049, "mapdatamanager");
            break;

        case 2:
            message = ResourceManager.getInstance().getStringSource().getString(150046, "mapdatamanager");
            break;

        case 0:
            message = ResourceManager.getInstance().getConverter().format(
                    ResourceManager.getInstance().getStringSource().getString(150047, "mapdatamanager"), new String[]
                    { data });
            break;
        }

        synchronized (this)
        {
            if (listener != null)
            {
                // Actions 1 and 5 share the same code and action 3 maps to 0, so a listener cannot
                // tell 1 from 5.
                int resultCode = 0;
                switch (action)
                {
                case 0:
                    resultCode = 1058018;
                    break;

                case 2:
                    resultCode = 1058020;
                    break;

                case 4:
                    resultCode = 1058019;
                    break;

                case 1:
                    resultCode = 1058007;
                    break;

                case 5:
                    resultCode = 1058007;
                    break;

                case 3:
                    resultCode = 0;
                    break;
                }

                // post result to user...
                listener.onResultCode(resultCode, message);
                return;
            }
        }

        // post message to user...
        DisplayCanvas canvas = (DisplayCanvas) GraphicsFactory.instance;
        canvas.runOnUiThread2(new ActionResultRunnable(this, action, type, message));
    }

    @Override
    public final void setPosition(long position)
    {
        // Every position update rewrites the saved region list through RegionDataManager.
        regionData.position = position;
        RegionDataManager.getInstance().saveRegionListToFile();
    }

    public final void setProgressListener(DownloadCallback listener)
    {
        synchronized (this)
        {
            this.listener = listener;
        }
    }

    @Override
    public final void onComplete(File file)
    {
        synchronized (this)
        {
            if (listener != null)
            {
                listener.onComplete();
                return;
            }
        }

        // post message to main thread...
        DisplayCanvas canvas = (DisplayCanvas) GraphicsFactory.instance;
        canvas.runOnUiThread2(new RegionUpdateRunnable(this));
    }

    /**
     * Appends the platform separator when it is missing, e.g. "maps" becomes "maps/" on Android.
     * The argument must not be null, and this must run before getFilePath, getTempPath or
     * loadRegionFile.
     */
    public final void setDataDirectory(String directory)
    {
        String separator = File.separator;
        if (!directory.endsWith(separator))
        {
            directory += separator;
        }

        dataDirectory = directory;
    }

    @Override
    public final String getUrl()
    {
        // setTempDirectory must run first; until then string concatenation makes the result start
        // with "null".
        return tempDirectory + regionData.fileName;
    }

    public final void setState(int state)
    {
        regionData.status = state;
    }

    @Override
    public final void setTotalLength(long totalLength)
    {
        regionData.totalLength = totalLength;
    }

    /**
     * Opens the file at getFilePath and unzips it with the given password. A missing file prints a
     * stack trace and returns false; otherwise the result is whatever unzip returns.
     */
    public final boolean loadRegionFile(String password)
    {
        BufferedInputStream inputStream = null;
        try
        {
            FileInputStream fis = new FileInputStream(getFilePath());
            inputStream = new BufferedInputStream(fis);
        }
        catch (FileNotFoundException ex)
        {
            ex.printStackTrace();
        }
        boolean isOK = false;
        if (inputStream != null)
        {
            AppPlatform platform = AppPlatform.getInstance();
            isOK = platform.unzip(inputStream, password, true);
        }
        return isOK;
    }

    @Override
    public final long getPosition()
    {
        return regionData.position;
    }

    public final void setTempDirectory(String directory)
    {
        String separator = File.separator;
        if (!directory.endsWith(separator))
        {
            directory += separator;
        }

        tempDirectory = directory;
    }

    @Override
    public final long getTotalLength()
    {
        return regionData.totalLength;
    }

    @Override
    public final String getTempPath()
    {
        // Data path plus ".dat", e.g. directory "/d/" and file "r1" give "/d/r1.dat".
        return getFilePath() + fileExtension;
    }

    @Override
    public final String getFilePath()
    {
        return dataDirectory + regionData.fileName;
    }

    @Override
    public final File getTempFile()
    {
        AppPlatform platform = AppPlatform.getInstance();
        // Created through AppPlatform at the .dat path, with flag true.
        File file = platform.createFile(getTempPath(), true);
        return file;
    }

    /**
     * Ignores bytesRead and forwards the stored position instead, and only while the state is 7;
     * in any other state progress is dropped.
     */
    @Override
    public final void onProgress(int bytesRead)
    {
        long position = regionData.position;
        if (getState() == 7)
        {
            synchronized (this)
            {
                if (listener != null)
                {
                    listener.onProgressUpdate(position);
                }
            }
        }
    }

    public final String getRegionName()
    {
        return regionData.name;
    }

    public final void resetProgress()
    {
        regionData.position = 0;
    }

    /**
     * Returns the same name as getRegionName.
     */
    public final String getRegionCode()
    {
        return regionData.name;
    }

    /**
     * Only the region named MandatoryRegionData counts as mandatory.
     */
    public final boolean isMandatory()
    {
        return "MandatoryRegionData".equals(regionData.name);
    }

    public final int getState()
    {
        return regionData.status;
    }

    public final boolean isUpdateAvailable()
    {
        return getState() == 8;
    }

    public final boolean isDownloading()
    {
        return getState() == 7;
    }

    public final boolean isNotDownloaded()
    {
        return getState() == 2;
    }

    public final boolean isUninstalling()
    {
        return getState() == 6;
    }

    /**
     * State 2 counts as both partial and not downloaded, and state 3 as both partial and
     * installable.
     */
    public final boolean isPartial()
    {
        return (getState() == 2)
                || (getState() == 3);
    }

    public final boolean isInstallable()
    {
        return (getState() == 1)
                || (getState() == 3);
    }

    /**
     * On the device: installed (2, 4), with an update pending (8) or being installed (10), the
     * states RegionDataManager keeps in its installed list.
     */
    public final boolean isDownloaded()
    {
        int state = getState();
        return state == 2 || state == 4 || state == 8 || state == 10;
    }

    /**
     * Queued or downloading: states 5, 6 and 7.
     */
    public final boolean isInProgress()
    {
        int state = getState();
        return state == 5 || state == 6 || state == 7;
    }

    public final boolean isInstalled()
    {
        return getState() == 4;
    }

    /**
     * Passes this item as both the resource and the listener, keyed by priority;
     * unregisterDownload cancels by that same priority.
     */
    public final void registerDownload()
    {
        DownloadManager.getInstance().start(getPriority(), this, this);
    }

    public final void unregisterDownload()
    {
        DownloadManager.getInstance().cancel(getPriority());
    }

    /**
     * Deletes the file at getTempPath, the .dat file; a file that does not exist counts as
     * success.
     */
    public final boolean deleteDataFile()
    {
        File file = new File(getTempPath());
        boolean isOK = true;

        boolean exists = file.exists();
        if (exists)
        {
            isOK = file.delete();
        }

        return isOK;
    }

    /**
     * Deletes the file at getFilePath, the one without the .dat suffix; a missing file also
     * returns true.
     */
    public final boolean deleteTempFile()
    {
        File file = new File(getFilePath());
        boolean isOK = true;

        boolean exists = file.exists();
        if (exists)
        {
            isOK = file.delete();
        }

        return isOK;
    }

}
