/*
 * Carries out the numbered actions of the secret-key menu. Each action number in the fourth column
 * of SecretKeyPage's transition table, from 1 to 13, matches a case in handleCommand. The cases
 * read inputs and write item lists or result and log messages under the SecretKeyIds keys, and
 * they change session, settings, saved-data or service-locator state. The server-switch case
 * starts a login proxy. Its reply reaches onTransactionResult, which stores the chosen index
 * again, refreshes the server URL table and posts 1007011 to move the state machine on.
 */
package com.fenvovel.module.entry.secretkey;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.ServerUrls;
import com.fenvovel.data.dao.misc.MiscSettings;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ServiceLocator;
import com.fenvovel.data.dao.serverproxy.ServiceLocatorDao;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.ItemListListener;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.util.BoxingCache;

import java.util.Vector;

final class SecretKeyActions extends TransactionHandler implements
        SecretKeyIds {

    @Override
    protected final void handleCommand(int state) {
        switch (state) {
            // Builds the main menu from twelve labels and twelve command ids, paired by position,
            // so the two arrays must be reordered together. For example, the eighth label, Set
            // Logger, sends 1007008; the table maps that to state 6012, and then 1007010 runs
            // action 9.
            case 1: {
                String[] changeUrlItems =
                        { "Change Url", "Change Gps", "Clear RMS",
                                "Change Network Type",
                                "Change Cell Source", "Set PTN",
                                "Set MViewer Ip", "Set Logger",
                                "Disable SetResourcePath",
                                "Ptn & UserId", "Default Location",
                                "Clear Static Audio" };
                putValue(SecretKeyIds.changeUrlItemsId, changeUrlItems);
                int[] enabledItems =
                        new int[] {
                                1007001,
                                1007002,
                                1007003,
                                1007004,
                                1007005,
                                1007006,
                                1007007,
                                1007008,
                                1007012,
                                1007009,
                                1007013,
                                1007014 };
                putValue(SecretKeyIds.enabledItemsId, enabledItems);
            }
                break;
            // Publishes the server names for the preset list, then resets and flushes the
            // navigation locator store. The choice confirmed in state 6002 then runs action 10.
            case 2: {
                String[] apps = AppContext.getInstance().getServerNames();
                putValue(SecretKeyIds.presetListId, apps);
                MiscDao dao =
                        MiscDao.getInstance();
                ServiceLocatorDao locader =
                        dao.getNavigationDao();
                locader.reset();
                locader.flush();
            }
                break;
            case 3: {
                String[] networkList =
                        new String[] { "Bluetooth", "Internal",
                                "AlongRoute", "Mviewer" };
                putValue(SecretKeyIds.networkTypeItemsId, networkList);
            }
                break;
            // Stored data is wiped and the session rebuilt through resetData. The log message is
            // set to null alongside the done message.
            case 4: {
                resetData();
                putValue(SecretKeyIds.resultMessageId, "Clear RMS Done");
                putValue(SecretKeyIds.logMessageId, null);
            }
                break;
            case 5: {
                String[] items =
                        new String[] { "Automatically", "MDS", "BIS",
                                "TCP" };
                putValue(SecretKeyIds.sourceItemsId, items);
            }
                break;
            // The messages are set before the store step, so they report completion even when
            // settings is null and nothing is stored.
            case 6: {
                int type =
                        getInt(SecretKeyIds.intEntryId);
                putValue(SecretKeyIds.resultMessageId, "Change Cell Source Done");
                putValue(SecretKeyIds.logMessageId, "Change Cell Source to : " + type);
                // If settings is null the chosen type is not stored.
                if (MiscDao.getInstance().getSettings() != null) {
                    MiscDao.getInstance().getSettings()
                            .put(1023, type);
                }
            }
                break;
            case 7: {
                String ptn = getString(SecretKeyIds.ptnEntryId);
                putValue(SecretKeyIds.resultMessageId,
                        "Set Ptn Done");
                putValue(SecretKeyIds.logMessageId,
                        "Set Ptn to : " + ptn);
                MiscDao.getInstance().getSession().setPtn(ptn);
                MiscDao.getInstance().getSession().save();
            }
                break;
            // The IP text is stored under settings key 1026 and the store is flushed at once.
            case 8: {
                String mviewerIp =
                        getString(SecretKeyIds.mviewerIpEntryId);
                putValue(SecretKeyIds.resultMessageId,
                        "Set MViewer Ip Done");
                putValue(SecretKeyIds.logMessageId,
                        "Set MViewer Ip to : " + mviewerIp);
                MiscDao.getInstance().getSettings()
                        .put(1026, mviewerIp);
                MiscDao.getInstance().getSettings().store
                        .flush();
            }
                break;
            // Both switches are stored as 1 or 0, the logger under 1027 and SD-card output under
            // 1033, and then flushed together. The log text shows the SD-card path pattern only
            // when that output is on.
            case 9: {
                boolean isEnabled =
                        getBooleanValue(SecretKeyIds.loggerEnabledId);
                boolean sdcardEnabled =
                        getBooleanValue(SecretKeyIds.sdcardLogId);
                putValue(SecretKeyIds.resultMessageId,
                        "Set Logger Done");
                putValue(SecretKeyIds.logMessageId,
                        "Set Logger to : "
                                + (isEnabled ? "true" : "false")
                                + "\n"
                                + "Output Logger to Sdcard : "
                                + (sdcardEnabled ? "navapp70/sdlogs/[month]/[day]/[hour].txt"
                                        : "false"));
                MiscDao.getInstance().getSettings().put(
                        1027,
                        isEnabled ? 1 : 0);
                MiscDao.getInstance().getSettings().put(
                        1033,
                        sdcardEnabled ? 1 : 0);
                MiscDao.getInstance().getSettings().store.flush();
            }
                break;
            // When sync is on, data is reset and all four service-locator maps are emptied, so
            // lookups start from empty maps before the new index is stored and the server URLs are
            // reapplied. The login proxy is then fed a two-element vector (0, 1), and its reply
            // arrives in onTransactionResult. When sync is off, 1007011 is posted at once, which
            // the table maps from the state after 6002 to 6003.
            case 10: {
                boolean isEnabled =
                        getBooleanValue(SecretKeyIds.syncEnabledId);
                if (isEnabled) {
                    resetData();
                    ServiceLocator locator =
                            (ServiceLocator) AppContext.getInstance().getConfig()
                                    .getServiceLocator();
                    locator.domainMap.clear();
                    locator.actionMap.clear();
                    locator.fallbackMap.clear();
                    locator.actionDomainMap.clear();
                    int enum_index =
                            getInt(SecretKeyIds.syncIntId);
                    MiscSettings store =
                            MiscDao.getInstance().getSettings();
                    store.setSelectedIndex(enum_index);
                    store.store.flush();
                    AppContext.getInstance().setServerUrls(
                            ServerUrls.selectServerUrls());
                    AppContext.getInstance().applyServerUrls();
                    ItemListListener proxy =
                            ServerProxyFactory.createLoginProxy(
                                    null, AppContext.getInstance()
                                            .getConfig(), this);
                    Vector temp = new Vector();
                    temp.addElement(BoxingCache.valueOf(0));
                    temp.addElement(BoxingCache.valueOf(1));
                    proxy.onItems(temp);
                } else {
                    postModelEvent(1007011);
                }
            }
                break;
            // The switch is stored as 1 or 0 under settings key 1034, and the store is flushed.
            case 11: {
                boolean isEnabled =
                        getBooleanValue(SecretKeyIds.resourcePathId);
                putValue(SecretKeyIds.resultMessageId,
                        "Disable Set Resource Path Done");
                putValue(SecretKeyIds.logMessageId,
                        "Disable Set Resource Path : "
                                + (isEnabled ? "true" : "false"));
                MiscDao.getInstance().getSettings().put(
                        1034,
                        isEnabled ? 1 : 0);
                MiscDao.getInstance().getSettings().store
                        .flush();
            }
                break;
            // A location is stored under 1036 only if it has a comma after at least one character,
            // as in "37.4,-122.1". A null value, a value with no comma, or one with a leading
            // comma such as ",5" removes key 1036 instead.
            case 12: {
                String location =
                        getString(SecretKeyIds.locationId);
                if (location == null || location.indexOf(',') <= 0) {
                    MiscDao.getInstance()
                            .getSettings().store.remove(1036);
                } else {
                    MiscDao.getInstance()
                            .getSettings()
                            .put(1036, location);
                }

            }
                break;
            case 13: {
                int[] audioIds = MiscDao.getInstance().getSavedDao().listAudioIds();
                putValue(SecretKeyIds.resultMessageId, "Clear Static Audio Done");
                putValue(SecretKeyIds.logMessageId, "Audio cleared : " + (audioIds == null ? 0 : audioIds[0] - 1));
                // clearAll runs before saveAll, so the emptied saved data is what gets written
                // back.
                MiscDao.getInstance().getSavedDao().clearAll();
                MiscDao.getInstance().getSavedDao().saveAll();
            }
                break;
            default:
                break;
        }
    }

    /**
     * Wipes all MiscDao data, then writes ModuleConfig's region and version back into the session
     * and saves it, so the session holds those two values after every reset.
     */
    private static void resetData() {
        MiscDao.clearAll();
        MiscDao.getInstance().getSession().setRegion(
                ModuleConfig.region);
        MiscDao.getInstance().getSession().setVersion(ModuleConfig.version);
        MiscDao.getInstance().getSession().save();
    }

    @Override
    protected final void onTransactionResult(
            ProxyRequest request, String msg) {
        // Acts only on an ItemListListener reply whose getLocale() is "CombinationSyncResource";
        // any other reply is ignored.
        if ((request instanceof ItemListListener)
                && request.getLocale().equals(
                        "CombinationSyncResource")) {
            int enum_index =
                    getInt(SecretKeyIds.syncIntId);
            MiscSettings store =
                    MiscDao.getInstance().getSettings();
            store.setSelectedIndex(enum_index);
            store.store.flush();

            // Each row of the server URL table has a name in column 0. Column 1 is overwritten in
            // place with the URL the service locator now resolves for that name, so a row {name,
            // old} becomes {name, resolved}.
            String[][] localUrls =
                    AppContext.getInstance().getServerUrlTable();
            for (int i = 0; i < localUrls.length; i++) {
                String url =
                        ((ServiceLocator) AppContext.getInstance().getConfig()
                                .getServiceLocator()).resolveUrl(
                                localUrls[i][0]);
                localUrls[i][1] = url;
            }

            // Posting 1007011 moves the state machine on to 6003, as the sync-off branch does.
            postModelEvent(1007011);
        }

    }

}
