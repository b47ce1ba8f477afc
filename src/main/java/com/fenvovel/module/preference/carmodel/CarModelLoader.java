/*
 * Tracks the wanted and applied car model data versions and whether the last load failed, and
 * passes stored model bytes to CitizenMapController. updateVersion sets the wanted version.
 * refresh then does one of two things: it adopts bytes already stored under version + ".mod_file",
 * or it requests resource 9 from SyncRequester and blocks on lock until a callback or wakeWaiter
 * notifies it, or five minutes pass. transactionFinished checks the downloaded files and records
 * the version.
 */
package com.fenvovel.module.preference.carmodel;

import com.fenvovel.data.dao.misc.ConfigDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscSettings;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.ItemListListener;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.sync.SyncRequester;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.util.BoxingCache;

import java.util.Vector;

public final class CarModelLoader implements ProxyListener
{
    /**
     * Held in memory only and null at start, so the first non-null updateVersion reports a change
     * even if slot 121 already holds that version.
     */
    private String appliedVersion = null;
    private String version = null;
    /**
     * Only refresh clears networkError and loadFailed; every other method can only set them.
     */
    private boolean networkError = false;
    private boolean loadFailed = false;
    /**
     * refresh waits on this monitor, and each callback and wakeWaiter notify it to end the wait
     * early.
     */
    private Object lock = new Object();
    /**
     * Set after the grey file was loaded, which makes the next refresh reload even when the
     * version is already applied.
     */
    private boolean useGrey = false;

    CarModelLoader()
    {
    }

    /**
     * Reads name + "_version" and decodes it with the platform charset, matching storeVersion.
     * Returns "" for a null or empty name, a missing config store or no stored bytes.
     */
    public static String getStoredVersion(String name)
    {
        String version = "";

        if (name != null && name.length() > 0)
        {
            String realName = name + "_version";
            ConfigDao configDao = MiscDao.getInstance().getConfigDao();
            if (configDao != null)
            {
                byte[] temp = configDao.get(realName);
                if (temp != null && temp.length > 0)
                {
                    version = new String(temp);
                }
            }
        }

        return version;
    }

    /**
     * Records the wanted version as applied, both in memory and in the persisted settings, so
     * updateVersion with the same value then returns false.
     */
    private void saveVersion()
    {
        appliedVersion = version;

        MiscSettings miscStore = MiscDao.getInstance().getSettings();
        // slot 121 holds the applied car model version
        miscStore.put(121, version);
        miscStore.save();
    }

    /**
     * A null name, or a null or empty version, writes nothing and sets loadFailed.
     */
    public final void storeVersion(String name, String version)
    {
        if (name != null && version != null && version.length() > 0)
        {
            String realName = name + "_version";
            ConfigDao configDao = MiscDao.getInstance().getConfigDao();
            configDao.put(realName, version.getBytes());
        }
        else
        {
            loadFailed = true;
        }
    }

    /**
     * Null or empty input writes nothing and sets loadFailed.
     */
    public final void storeFile(String name, byte[] content)
    {
        if (name != null && content != null && content.length > 0)
        {
            String realName = name + "_file";
            ConfigDao configDao = MiscDao.getInstance().getConfigDao();
            configDao.put(realName, content);
        }
        else
        {
            loadFailed = true;
        }
    }

    public final boolean hasNetworkError()
    {
        return networkError;
    }

    /**
     * Always replaces the wanted version, even with null. For example, with applied "7", ver "8"
     * gives true, while "7" or null gives false.
     */
    public final boolean updateVersion(final String ver)
    {
        version = ver;
        return version != null && (appliedVersion == null || !appliedVersion.equals(version));
    }

    public final boolean hasLoadFailed()
    {
        return loadFailed;
    }

    /**
     * Returns false once the bytes under slot 121's version + ".mod_file" reach the map
     * controller. Returns true when there is no version or no content. A failed settings read is
     * logged and treated as no version.
     */
    public final boolean loadModFile()
    {
        String version = "";
        try
        {
            version = MiscDao.getInstance().getSettings().getString(121);
        }
        catch (Exception e)
        {
            Log2.logError(this.getClass().getName(), e);
        }
        if (version != null && version.length() > 0)
        {
            byte[] content = MiscDao.getInstance().getConfigDao().get(version + ".mod_file");
            if (content != null && content.length > 0)
            {
                useGrey = false;
                CitizenMapController.getInstance().addData(content);
                return false;
            }
        }

        return true;
    }

    /**
     * Same as loadModFile but reads the "_grey.mod_file" key, and leaves useGrey set on success.
     */
    public final boolean loadGreyModFile()
    {
        String version = "";
        try
        {
            version = MiscDao.getInstance().getSettings().getString(121);
        }
        catch (Exception e)
        {
            Log2.logError(this.getClass().getName(), e);
        }
        if (version != null && version.length() > 0)
        {
            byte[] content = MiscDao.getInstance().getConfigDao().get(version + "_grey.mod_file");
            if (content != null && content.length > 0)
            {
                useGrey = true;
                CitizenMapController.getInstance().addData(content);
                return false;
            }
        }

        return true;
    }

    public final void refresh()
    {
        networkError = false;
        loadFailed = false;
        // && binds tighter than ||, so a pending grey state alone forces this branch.
        if (useGrey || version != null && (appliedVersion == null || !appliedVersion.equals(version)))
        {
            useGrey = false;

            // Bytes already stored for this version need no download, so the version is only
            // recorded as applied.
            byte[] content = MiscDao.getInstance().getConfigDao().get(version + ".mod_file");
            if (content != null && content.length > 0)
            {
                saveVersion();
            }
            else
            {
                Vector resourcesId = new Vector();
                resourcesId.addElement(BoxingCache.valueOf(9));

                // wait up to five minutes for the sync callbacks
                synchronized (lock)
                {
                    // The request is sent while holding lock, so a callback on another thread
                    // cannot notify until wait has released the monitor.
                    SyncRequester.getInstance().syncResourcesDefault(resourcesId, this);
                    try
                    {
                        // An interrupt is swallowed and simply ends the wait.
                        lock.wait(5 * 60000);
                    }
                    catch (InterruptedException e)
                    {
                    }
                }
            }
        }
    }

    /**
     * Returns version + ".mod", or "" when no version is set, while the stored keys use
     * ".mod_file".
     */
    public final String getModFileName()
    {
        String modFileName = "";

        if (version != null && !version.equals(""))
        {
            modFileName = version + ".mod";
        }

        return modFileName;
    }

    public final String getGreyModFileName()
    {
        String modFileName = "";

        if (version != null && !version.equals(""))
        {
            modFileName = version + "_grey.mod";
        }

        return modFileName;
    }

    /**
     * Ends a pending refresh wait without a proxy callback.
     */
    public final void wakeWaiter()
    {
        synchronized (lock)
        {
            try
            {
                lock.notify();
            }
            catch (Exception e)
            {
            }
        }
    }

    @Override
    public final boolean isAllowNetworkRequest(ProxyRequest request)
    {
        return true;
    }

    /**
     * Both error callbacks flag a network error and release the refresh wait.
     */
    @Override
    public final void networkError(ProxyRequest request, byte type)
    {
        networkError = true;

        synchronized (lock)
        {
            try
            {
                lock.notify();
            }
            catch (Exception e)
            {
            }
        }
    }

    @Override
    public final void transactionError(ProxyRequest request)
    {
        networkError = true;

        synchronized (lock)
        {
            try
            {
                lock.notify();
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Only an ItemListListener request whose size2() is 1 triggers the file checks; any other
     * request only releases the wait. Each of the normal and grey files that is present is flushed
     * and recorded through saveVersion, and either one missing sets loadFailed.
     */
    @Override
    public final void transactionFinished(ProxyRequest request, String status)
    {
        if (request instanceof ItemListListener && ((ItemListListener) request).size2() == 1)
        {
            ConfigDao configDao = MiscDao.getInstance().getConfigDao();
            byte[] modFile = configDao.get(version + ".mod_file");
            if (modFile != null)
            {
                useGrey = false;
                configDao.store.flush();
                saveVersion();
            }
            else
            {
                loadFailed = true;
            }

            configDao = MiscDao.getInstance().getConfigDao();
            modFile = configDao.get(version + "_grey.mod_file");
            if (modFile != null)
            {
                configDao.store.flush();
                saveVersion();
            }
            else
            {
                loadFailed = true;
            }
        }

        synchronized (lock)
        {
            try
            {
                lock.notify();
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public final void updateTransactionStatus(ProxyRequest request, byte type)
    {
    }
}
