/*
 * Runs the map data manager's commands and server results. handleCommand turns each command id
 * into RegionDataManager actions, server requests or a model event for the next screen.
 * onTransactionResult handles finished requests, and a successful ItemListListener result leads
 * straight into a map data request. Context keys carry state between calls: KEY_WHOLE_COUNTRY_MODE
 * links a request to its result, and KEY_LARGE_DOWNLOAD links updateMapDataState to command
 * 4058012. An mvcId101 value of 1 diverts storage and error paths to event 2058012.
 */
package com.fenvovel.module.mapdatamanager;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.app.AppPlatform;
import com.fenvovel.app.ServerListListener;
import com.fenvovel.app.android.AndroidPlatform;
import com.fenvovel.app.android.jni.MicroEngineJNI;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.map.MapProperty;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.ItemListListener;
import com.fenvovel.data.serverproxy.impl.PoiSearchProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.util.BoxingCache;

import java.util.Vector;

public final class MapDataManagerScreen extends TransactionHandler implements ServerListListener, MapDataMessages, ProgressListener
{
    /**
     * Each element must be a MapProperty. A key of "1" adds it to the primary or secondary set
     * chosen by isPrimary, and any other key removes it; an empty Vector changes nothing.
     */
    private static void applyMapSelections(Vector selections, boolean isPrimary)
    {
        for (int i = 0; i < selections.size(); i++)
        {
            MapProperty item = (MapProperty) selections.elementAt(i);
            boolean active = item.key.equals("1");

            if (isPrimary)
            {
                if (active)
                {
                    RegionDataManager.getInstance().addToPrimary(item);
                }
                else
                {
                    RegionDataManager.getInstance().removeFromPrimary(item);
                }
            }
            else if (active)
            {
                RegionDataManager.getInstance().addToSecondary(item);
            }
            else
            {
                RegionDataManager.getInstance().removeFromSecondary(item);
            }
        }
    }

    /**
     * Called from command 4058008 and after a successful ItemListListener result; each caller sets
     * KEY_WHOLE_COUNTRY_MODE first, which decides the event posted for the result.
     */
    private void requestMapDataUpdate()
    {
        ServerProxyFactory.createMapProxy(null, AppContext.getInstance().getConfig(), this).execute();
    }

    private void updateMapDataState()
    {
        // The storage check runs first, so a queue larger than free storage only sets
        // KEY_SPACE_NOT_ENOUGH and downloads nothing.
        long totalSize = RegionDataManager.getInstance().getWaitingSize();

        if (totalSize > AndroidPlatform.getInstance().getAvailableStorage())
        {
            putBoolean(KEY_SPACE_NOT_ENOUGH, true);
        }
        else if ((totalSize >> 20) > 500)
        {
            // more than 500 MB waiting
            putValue(KEY_DOWNLOAD_SIZE, Long.valueOf(totalSize));
            // The byte count is stored before event 2058021 is posted, so that event's handler can
            // read it. The shift counts whole MiB, so exactly 524288000 bytes gives 500 and is
            // drained at once, not flagged.
            putBoolean(KEY_LARGE_DOWNLOAD, true);
            postModelEvent(1058021);
        }
        else
        {
            // The queue starts without a prompt only when it fits in storage and is at most 500
            // whole MiB.
            RegionDataManager.getInstance().drainWaitingQueue();
        }
    }

    /**
     * Ids not listed reach the default branch and do nothing.
     */
    protected final void handleCommand(int commandId)
    {
        switch (commandId)
        {
        case 4058001:
        {
            // A missing login posts 2058011 in place of 2058014.
            if (!MiscDao.getInstance().getSession().isLoggedIn())
            {
                postModelEvent(2058011);
                return;
            }
            postModelEvent(2058014);
            break;
        }

        case 4058002:
        {
            ItemListListener req = ServerProxyFactory.createLoginProxy(null, AppContext.getInstance().getConfig(), this);

            Vector commandIds = new Vector();
            commandIds.addElement(BoxingCache.valueOf(8));

            // Passes a one-element Vector holding 8. A successful result reaches
            // onTransactionResult's ItemListListener branch, which clears stale files and requests
            // map data.
            req.onItems(commandIds);
            break;
        }

        case 4058003:
        {
            if (RegionDataManager.getInstance().needsServerUpdate())
            {
                // KEY_UPDATE_REQUIRED is cleared before 2058005 is posted. Without a pending
                // update, an mvcId101 of 1 posts 2058012 in place of 2058004.
                putBoolean(MapDataMessages.KEY_UPDATE_REQUIRED, false);
                postModelEvent(2058005);
            }
            else
            {
                int storageCheckMode = getInt(MapDataMessages.mvcId101);
                if (storageCheckMode == 1)
                {
                    postModelEvent(2058012);
                    return;
                }
                postModelEvent(2058004);
            }
            break;
        }

        case 4058004:
        {
            // The listener is added before resetApp runs, and onUpdated removes it again.
            AppLifecycleManager.getInstance().addListener(this);
            AppPlatform.getInstance().resetApp();
            break;
        }

        case 4058010:
        {
            // With no regions, 2058010 is posted without checking for a server update.
            if (RegionDataManager.getInstance().hasRegions())
            {
                // the map data offer only for newer map data on the server, else the regions' list
                postModelEvent(RegionDataManager.getInstance().needsServerUpdate() ? 2058009 : 2058004);
            }
            else
            {
                postModelEvent(2058010);
            }
            break;
        }

        case 4058011:
        {
            if (RegionDataManager.getInstance().hasNewerVersion())
            {
                postModelEvent(2058003);
            }
            else
            {
                postModelEvent(2058002);
            }
            break;
        }

        case 4058012:
        {
            String reg = null;
            // This flag is set by updateMapDataState when more than 500 MiB is waiting. Otherwise
            // only the region named under KEY_REGION_ID is downloaded.
            if (getBooleanValue(MapDataMessages.KEY_LARGE_DOWNLOAD))
            {
                RegionDataManager.getInstance().drainWaitingQueue();
            }
            else
            {
                reg = (String) getValue(KEY_REGION_ID);
                RegionDataManager.getInstance().downloadRegion(reg);
            }
            break;
        }

        case 4058009:
        {
            // A whole-country download goes through updateMapDataState and its storage and size
            // checks. A single region, read here with getString, is downloaded directly without
            // those checks.
            if (getBooleanValue(MapDataMessages.KEY_WHOLE_COUNTRY_DOWNLOAD))
            {
                updateMapDataState();
            }
            else
            {
                String reg = getString(KEY_REGION_ID);
                RegionDataManager.getInstance().downloadRegion(reg);
            }
            break;
        }

        case 4058007:
        {
            RegionDataManager.getInstance().clearCallbacks();
            break;
        }

        case 4058005:
        {
            // The callback is set before stopAllJobs is called; command 4058007 clears callbacks
            // instead.
            RegionDataManager.getInstance().setCallback(this);
            RegionDataManager.getInstance().stopAllJobs();
            break;
        }

        case 4058013:
        {
            // Writable storage posts 2058006 at once; only otherwise does mvcId101 choose between
            // 2058012 and 2058014.
            if (AndroidPlatform.getInstance().isStorageWritable())
            {
                postModelEvent(2058006);
                return;
            }
            if (getInt(MapDataMessages.mvcId101) == 1)
            {
                postModelEvent(2058012);
                return;
            }
            postModelEvent(2058014);
            break;
        }

        case 4058006:
        {
            // Matching local regions send the waiting queue through updateMapDataState. Otherwise
            // the licenses stored in MapLicenseDao are downloaded, and a null array downloads
            // nothing.
            if (RegionDataManager.getInstance().hasMatchingLocalRegions())
            {
                updateMapDataState();
                return;
            }

            String[] licenses = ((MiscDao) MiscDao.getInstance()).getMapLicenseDao().getLicenses();
            if (licenses != null)
            {
                RegionDataManager.getInstance().downloadRegions(licenses);
            }
            break;
        }

        case 4058008:
        {
            // This marks the request as coming from options, so a successful result sends 2058004
            // rather than 2058008. The result clears it, as does the login path.
            putBoolean(KEY_WHOLE_COUNTRY_MODE, true);
            requestMapDataUpdate();
            break;
        }

        default:
            return;
        }
    }

    /**
     * Handles the result of a finished server request.
     * 
     * @param request the finished request
     * @param command unused
     */
    protected final void onTransactionResult(ProxyRequest request, String command)
    {
        // Only ItemListListener and PoiSearchProxy requests are handled; others are ignored. A
        // status of 0 counts as success, and any other status shows the request's message.
        if (request instanceof ItemListListener)
        {
            if (request.getStatus() == 0)
            {
                // Stale files are cleared and the region config is reloaded before the next
                // request. The flag is set to false, so that request's result posts 2058008.
                RegionDataManager.getInstance().clearStaleFiles();
                RegionDataManager.getInstance().loadRegionConfig();
                putBoolean(KEY_WHOLE_COUNTRY_MODE, false);
                requestMapDataUpdate();
            }
            else
            {
                showError(request.getMessage());
            }
        }
        else if (request instanceof PoiSearchProxy)
        {
            if (request.getStatus() == 0)
            {
                // The flag is read before it is cleared, so each setting applies to exactly one
                // result.
                boolean isFromOptions = getBooleanValue(KEY_WHOLE_COUNTRY_MODE);
                putBoolean(KEY_WHOLE_COUNTRY_MODE, false);

                Vector favorites = ((PoiSearchProxy) request).getFavorites();
                Vector recents = ((PoiSearchProxy) request).getRecent();

                // Title and subtitle overwrite their keys only when non-null, so earlier text
                // stays otherwise.
                if (((PoiSearchProxy) request).getTitle() != null)
                {
                    putValue(KEY_TERMS_TEXT, ((PoiSearchProxy) request).getTitle());
                }

                if (((PoiSearchProxy) request).getSubtitle() != null)
                {
                    putValue(KEY_RESULT_TEXT, ((PoiSearchProxy) request).getSubtitle());
                }

                // KEY_SHOW_STATUS is true exactly when the request reports it is not loaded.
                putBoolean(KEY_SHOW_STATUS, !((PoiSearchProxy) request).isLoaded());

                // Favorites update the primary set and recents the secondary set, both before
                // getRegionNames is called.
                applyMapSelections(favorites, true);
                applyMapSelections(recents, false);

                // saveLicenses and save are called whatever this array holds, but only a non-empty
                // array is passed to MicroEngineJNI.
                String[] regionNames = RegionDataManager.getInstance().getRegionNames();

                ((MiscDao) MiscDao.getInstance()).getMapLicenseDao().saveLicenses(regionNames);
                ((MiscDao) MiscDao.getInstance()).getMapLicenseDao().save();

                if ((regionNames != null) && (regionNames.length > 0))
                    MicroEngineJNI.updateMapLicenses(regionNames);

                // Region states are refreshed after the licenses are stored and before the result
                // event is posted.
                RegionDataManager.getInstance().refreshRegionStates();

                if (isFromOptions)
                {
                    postModelEvent(2058004);
                }
                else
                {
                    postModelEvent(2058008);
                }
            }
            else
            {
                showError(request.getMessage());
            }
        }
    }

    public final void onLoaded(String[] completed)
    {

    }

    public final void onProgress(int progress)
    {
        // Every progress callback posts 2058004, whatever the value.
        postModelEvent(2058004);
    }

    public final void onUpdated(String[] ids)
    {
        // Only the first id is checked. A null or empty array, or any other first id, leaves the
        // listener registered.
        if (ids != null && ids.length > 0)
        {
            if (ids[0] != null
                && ("ACTIVIATE_TYPE_RESTART".equals(ids[0]) || "ACTIVIATE_TYPE_BACKLIGHT_ON"
                    .equals(ids[0])))
            {
                AppLifecycleManager.getInstance().removeListener(this);
                // Either id removes the listener, but 2058007 is posted only while currentState is
                // 57003.
                if (currentState == 57003)
                {
                    postModelEvent(2058007);
                }
            }
        }
    }

    public final void networkError(ProxyRequest request, byte serverErrorCode)
    {
        // This applies the same mvcId101 check as commands 4058003 and 4058013: a value of 1 posts
        // 2058012 and skips TransactionHandler's default handling.
        if (getInt(MapDataMessages.mvcId101) == 1)
        {
            postModelEvent(2058012);
            return;
        }
        super.networkError(request, serverErrorCode);
    }

    public final void transactionError(ProxyRequest request)
    {
        // Mirrors networkError for transaction failures.
        if (getInt(MapDataMessages.mvcId101) == 1)
        {
            postModelEvent(2058012);
            return;
        }
        super.transactionError(request);
    }
}
