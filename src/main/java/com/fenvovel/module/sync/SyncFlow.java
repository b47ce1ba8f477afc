/*
 * Runs the sync as four numbered server steps. Command 4030002 sends the request for the current
 * syncStep. onTransactionResult then stores data from the response and calls checkSyncStep, which
 * compares the request's locale with the one the step expects. On a match it advances syncStep,
 * stores it under SYNC_BEGIN_CODE and posts 2030001. At step 4, checkSyncStep flags SYNC_END_CODE
 * and hands SyncFinisher to the UI thread. Errors set the SYNC_STEP_CODE flag and report through
 * the base handler, and the other commands act on the count stored under REQUEST_QUEUE_ID.
 */
package com.fenvovel.module.sync;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.app.ThreadPools;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscSettings;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.ServerProxyConfig;
import com.fenvovel.data.serverproxy.impl.CallinProxy;
import com.fenvovel.data.serverproxy.impl.ItemListListener;
import com.fenvovel.data.serverproxy.impl.LogSink;
import com.fenvovel.data.serverproxy.impl.RadioLocationSource;
import com.fenvovel.data.serverproxy.impl.ResultListProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.TextListener;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.TimingStatsLog;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.util.BoxingCache;

import java.util.Hashtable;
import java.util.Vector;

final class SyncFlow   extends TransactionHandler implements SyncConstants {

    /**
     * The current step, 1 through 4. Only checkSyncStep changes it, moving it forward by one for
     * each matching response, and it is never reset after step 4.
     */
    private int syncStep;

    /**
     * Set only by command 4030008 and read only by 4030007. Once set, it stays true for the life
     * of this flow.
     */
    private boolean cancelRequested;

    SyncFlow() {
        // A new flow always starts at step 1 with no cancel pending.
        cancelRequested = false;
        syncStep = 1;
    }

    // lets the helper classes of this package post model events
    static void postEvent(SyncFlow flow, int event) {
        flow.postModelEvent(event);
    }

    /**
     * Takes data out of a finished request according to its type, then passes every request to
     * checkSyncStep, so any response type can advance the step. A ready TextListener wipes the
     * stored data. A CallinProxy for "SyncNewStops" with a nonzero timeout sets the address-book
     * counter. A ResultListProxy is walked as a vector of vectors of ProtoFieldSizer, and each
     * LogSink found there writes its first name, last name, email and username into settings keys
     * 25, 26, 24 and 120.
     */
    private void handleResponse(ProxyRequest request) {
        if (request instanceof TextListener) {
            if (((TextListener) request).isReady()) {
                cancelSync();
            }
        } else if (request instanceof CallinProxy) {
            String loc = request.getLocale();
            if (loc.equals("SyncNewStops")) {
                CallinProxy proxy2 = (CallinProxy) request;
                long timeout = proxy2.getTimeout();
                if (timeout != 0L) {
                    AddressBook addressBook = MiscDao.getInstance().getAddressBook();
                    addressBook.setCounter(false, timeout);
                }
            }

        } else if (request instanceof ResultListProxy) {
            ResultListProxy list = (ResultListProxy) request;

            Vector results = list.getItems();

            ProxyRequest req;
            for (int i = 0; i < results.size(); i++) {
                Vector result = (Vector) results.elementAt(i);
                for (int j = 0; j < result.size(); j++) {
                    req = ((ProtoFieldSizer) result.elementAt(j)).request;
                    if (req instanceof LogSink) {
                        LogSink sink = (LogSink) req;
                        Hashtable p = sink.getParams();
                        // A LogSink without params is skipped, and the loop goes on with the next
                        // entry of the same inner vector.
                        if (p == null) {
                            continue;
                        }
                        String firstName = (String) p.get("FIRSTNAME");
                        String lastName = (String) p.get("LASTNAME");

                        String email = (String) p.get("EMAIL");

                        String username = (String) p.get("USERNAME");

                        MiscDao dao = MiscDao.getInstance();
                        MiscSettings data = dao.getSettings();

                        data.put(25, firstName);
                        data.put(26, lastName);
                        data.put(24, email);
                        data.put(120, username);
                        // The settings are saved once per LogSink, so when there are several sinks
                        // the values of the last one remain.
                        data.save();
                    }
                }
            }

        }

        checkSyncStep(request);
    }

    /**
     * Spreads one error over its sub-requests. For a ResultListProxy, each ProtoFieldSizer inside
     * each Vector element is passed to handleNetworkFailure, and elements that are not Vectors are
     * skipped. Any other request is passed on directly.
     */
    private void handleResponses(ProxyRequest request, int errorType) {
        if (request instanceof ResultListProxy) {
            ResultListProxy req = (ResultListProxy) request;
            int count = req.getItems().size();
            for (int i = 0; i < count; i++) {
                if (req.getItems().elementAt(i) instanceof Vector) {
                    Vector items = (Vector) req.getItems().elementAt(i);
                    for (int j = 0; j < items.size(); j++) {
                        ProxyRequest pr = ((ProtoFieldSizer) items.elementAt(j)).request;
                        handleNetworkFailure(pr, 0);
                    }
                }
            }
        } else {
            handleNetworkFailure(request, 0);
        }

    }

    /**
     * The server ended the account's session: the stored data is wiped, as EntryFlow does on a
     * logout.
     */
    private static void cancelSync() {
        MiscDao.clearAll();
    }

    /**
     * Reports to the base handler only when the count under REQUEST_QUEUE_ID is 0 and the request
     * is not a RadioLocationSource. It calls super.networkError, not this class's override, so the
     * call does not loop back into handleResponses.
     */
    private void handleNetworkFailure(ProxyRequest request, int errorType) {
        int num = getInt(REQUEST_QUEUE_ID);
        if (!(request instanceof RadioLocationSource) && num == 0) {
            super.networkError(request, (byte) 0);
        }
    }

    /**
     * Returns true when the current step claims the response. Step 1 advances on "SyncPreference".
     * Step 2 advances on "SyncPurchased", and any other response still returns true without
     * advancing. Step 3 advances on "CombinationSyncResource" only when the resource size is
     * exactly 1. At step 4, any response ends the sync. Each advance stores the new step under
     * SYNC_BEGIN_CODE and posts 2030001.
     */
    private boolean checkSyncStep(ProxyRequest request) {

        Log2.log(0, getClass().getName(), "------syncRes----checkSyncStep() currentStep = "
                + syncStep);

        int callBackStep = syncStep;

        if (callBackStep == 1) {
            if (request.getLocale().equals("SyncPreference")) {
                syncStep = 2;
                putInt(SYNC_BEGIN_CODE, syncStep);
                postModelEvent(2030001);
                return true;
            }
        } else if (callBackStep == 2) {
            if (request.getLocale().equals("SyncPurchased")) {
                syncStep = 3;
                putInt(SYNC_BEGIN_CODE, syncStep);
                postModelEvent(2030001);
                return true;
            } else {
                return true;
            }

        } else if (callBackStep == 3) {
            int resourceSize;
            if (request.getLocale().equals("CombinationSyncResource")) {
                ProxyRequest req;

                // The size starts from the request itself if it is an ItemListListener, and is 0
                // otherwise. A ResultListProxy then replaces it with the size of the first
                // ItemListListener found among its nested ProtoFieldSizers, scanning row by row.
                if (request instanceof ItemListListener) {
                    resourceSize = ((ItemListListener) request).size2();
                } else {
                    resourceSize = 0;
                }
                Vector items;
                boolean isDone = false;
                if (request instanceof ResultListProxy) {
                    ResultListProxy req2 = (ResultListProxy) request;
                    if (req2.getItems() != null) {
                        int count = req2.getItems().size();
                        for (int i = 0; i < count; i++) {
                            items = (Vector) req2.getItems().elementAt(i);
                            int count2 = items.size();
                            for (int j = 0; j < count2; j++) {
                                ProtoFieldSizer sizer = (ProtoFieldSizer) items.elementAt(j);
                                req = sizer.request;
                                if (req instanceof ItemListListener) {
                                    resourceSize = ((ItemListListener) req).size2();
                                    isDone = true;
                                    break;
                                }
                            }

                            // The inner break leaves only the j loop, so this check is what ends
                            // the outer loop after the first hit.
                            if (isDone) {
                                break;
                            }
                        }
                    }
                }

                // Example: a combined response whose first ItemListListener reports size2() of 1
                // moves the flow to step 4. A size of 3, or no ItemListListener found (size 0),
                // leaves the flow at step 3 and returns false.
                if (resourceSize == 1) {
                    syncStep = 4;
                    putInt(SYNC_BEGIN_CODE, syncStep);
                    postModelEvent(2030001);
                    return true;
                }
            }

        } else if (callBackStep == 4) {
            // SYNC_END_CODE is set and 2030005 is posted before the pause. SyncFinisher, which
            // posts 2030004, is queued on the UI thread only afterwards.
            putBoolean(SYNC_END_CODE, true);
            postModelEvent(2030005);
            try {
                // Blocks the calling thread for 1500 ms. An interrupt is only printed, and the
                // finish still goes ahead.
                Thread.sleep(1500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new SyncFinisher(this));

            return true;
        }

        return false;
    }

    @Override
    protected final void handleCommand(int command) {
        switch (command) {
            case 4030001:
                // Command 4030001 clears the SYNC_STEP_CODE error flag, then posts 2030001,
                // 2030002 or 2030003 for a queue count of 0, 1 or 2. Any other count posts
                // nothing.
                putBoolean(SYNC_STEP_CODE, false);

                int count = getInt(REQUEST_QUEUE_ID);
                switch (count) {
                    case 0:
                        postModelEvent(2030001);
                        break;
                    case 1:
                        postModelEvent(2030002);
                        break;
                    case 2:
                        postModelEvent(2030003);
                        break;

                }

                break;
            case 4030002:
                // Command 4030002 builds the request for the current step. If an address proxy is
                // created for the step's URL, each sub-request is attached to it as a named
                // ProtoFieldSizer and the batch is sent at the end. If it is null, each
                // sub-request is started on its own right away.
                int step = syncStep;
                Log2.log(0, getClass().getName(), "-- syncRes -- step: " + step);
                ResultListProxy proxy = null;
                if (step == 1) {
                    proxy = ServerProxyFactory.createAddressProxy(AppContext.getInstance().getConfig()
                            .getServiceLocator().getUrl("FetchAllStops"),
                            AppContext.getInstance().getConfig(), this);

                    AddressBook stops = MiscDao.getInstance().getAddressBook();
                    long syncCounter = System.currentTimeMillis();
                    // The stops request is added only while the address book reports no change.
                    // The preference sync below is added only when the settings say a sync is
                    // required.
                    if (stops.isChanged() == false) {
                        if (proxy == null) {
                            SyncRequester.startSync(this);
                        } else {
                            proxy.setListener(new ProtoFieldSizer("FetchAllStops",
                                    (ProxyRequest) ServerProxyFactory.createSuggestProxy(null,
                                            AppContext.getInstance().getConfig(), this)));
                            
                        }
                    }

                    boolean isSyncNeeded = MiscDao.getInstance().getSettings().isSyncRequired();
                    if (isSyncNeeded) {
                        Hashtable argumap = new Hashtable();
                        if (proxy == null) {
                            SyncRequester.syncPreferences(argumap, (byte) 0, this);
                        } else {
                            ProxyRequest tripProxy = (ProxyRequest) ServerProxyFactory.createTripProxy(
                                    null, AppContext.getInstance().getConfig(), this);
                            ProtoFieldSizer sizer = new ProtoFieldSizer("SyncPreference",
                                    tripProxy);
                            // sizer.items holds the same arguments the direct call takes: the byte
                            // type 0, then the argument map, matching syncPreferences(argumap, 0,
                            // this).
                            sizer.items = new Vector();
                            sizer.items.addElement(BoxingCache.valueOf((byte) 0));
                            sizer.items.addElement(argumap);
                            proxy.setListener(sizer);

                        }
                    }

                } else if (step == 2) {
                    
                    // Step 2 is a single direct feature request for "Navigation". proxy stays
                    // null, so nothing is sent at the end.
                    ServerProxyFactory
                            .createSettingsProxy(null, AppContext.getInstance().getConfig(), this)
                            .requestFeature("Navigation");

                } else if (step == 3) {
                    proxy = ServerProxyFactory.createAddressProxy(AppContext.getInstance().getConfig()
                            .getServiceLocator().getUrl("Startup"),
                            AppContext.getInstance().getConfig(), this);

                    AddressBook book = MiscDao.getInstance().getAddressBook();
                    // Marking the address book as changed means that if step 1 runs again, it
                    // leaves out the stops request, because that request needs isChanged() to be
                    // false.
                    book.markChanged(true);

                    GpsLocation gps = LocationService.getInstance().getLocation(3);
                    // Only tablets fall back to the default location. On other devices with no
                    // fix, the city-cache request is left out.
                    if (gps == null && ModuleConfig.isTablet()) {
                        gps = LocationService.getDefaultLocation();
                    }

                    if (gps != null) {

                        if (proxy == null) {
                            ServerProxyFactory.createSuggestProxy(null,
                                    AppContext.getInstance().getConfig(), this).startWithLocation(
                                    gps.getLatitude(), gps.getLongitude());
                        } else {

                            ProxyRequest suggestProxy = (ProxyRequest) ServerProxyFactory
                                    .createSuggestProxy(null, AppContext.getInstance().getConfig(),
                                            this);
                            ProtoFieldSizer sizer = new ProtoFieldSizer("CacheCities", suggestProxy);
                            sizer.items = new Vector();
                            sizer.items.addElement(gps.getLatitude());
                            sizer.items.addElement(gps.getLongitude());
                            proxy.setListener(sizer);

                        }

                    }

                    // The syncing flag is cleared here, and SyncFinisher sets it back to true when
                    // the sync ends.
                    MiscDao.getInstance().getSettings().setSyncing(false);

                    ItemListListener itemListProxy = ServerProxyFactory
                            .createLoginProxy(null, AppContext.getInstance().getConfig(), this);
                    // The item codes are sent in this order: as the list argument with flag false
                    // when sent directly, or as the single element of sizer.items in a batch.
                    Vector items = new Vector();
                    items.addElement(BoxingCache.valueOf(1));
                    items.addElement(BoxingCache.valueOf(0));
                    items.addElement(BoxingCache.valueOf(5));
                    items.addElement(BoxingCache.valueOf(6));
                    items.addElement(BoxingCache.valueOf(2));
                    items.addElement(BoxingCache.valueOf(3));
                    items.addElement(BoxingCache.valueOf(4));
                    items.addElement(BoxingCache.valueOf(8));
                    items.addElement(BoxingCache.valueOf(7));
                    items.addElement(BoxingCache.valueOf(9));
                    items.addElement(BoxingCache.valueOf(11));
                    items.addElement(BoxingCache.valueOf(12));

                    if (proxy == null) {
                        itemListProxy.setItemsWithFlag(items, false);
                    } else {
                        ProtoFieldSizer sizer = new ProtoFieldSizer("CombinationSyncResource",
                                (ProxyRequest) itemListProxy);
                        sizer.items = new Vector();
                        sizer.items.addElement(items);
                        proxy.setListener(sizer);
                    }

                } else if (step == 4) {
                    proxy = ServerProxyFactory.createAddressProxy(AppContext.getInstance().getConfig()
                            .getServiceLocator().getUrl("FetchAllStops"),
                            AppContext.getInstance().getConfig(), this);
                    if (proxy == null) {
                        // Asks for a version check with an empty string and 0. In a batch, the
                        // same two values go into sizer.items in that order.
                        ServerProxyFactory.createVersionProxy(null,
                                AppContext.getInstance().getConfig(), this).checkVersion("", 0L);
                    } else {
                        ProxyRequest versionProxy = (ProxyRequest) ServerProxyFactory
                                .createVersionProxy(null, AppContext.getInstance().getConfig(),
                                        this);
                        ProtoFieldSizer sizer = new ProtoFieldSizer("SyncClientSettingData",
                                versionProxy);

                        sizer.items = new Vector();
                        sizer.items.addElement("");
                        sizer.items.addElement(BoxingCache.valueOf(0L));
                        proxy.setListener(sizer);
                    }

                }
                
                // Sends the batch with three times the default timeout. Only steps 1, 3 and 4
                // create a batch.
                if( proxy != null ) {
                    proxy.selectItem(ServerProxyConfig.defaultTimeout*3);
                }
                break;

            case 4030005:
                // Command 4030005 exits the app only when the queue count is 0.
                int count2 = getInt(REQUEST_QUEUE_ID);
                if (count2 == 0) {
                    AppLifecycleManager.getInstance().exitApp();
                }
                break;

            case 4030006: {
                // Command 4030006 stamps the current time into the timing log so SyncFinisher can
                // later turn it into an elapsed time. It then runs SyncCompletionTask on pool 2
                // instead of this thread.
                TimingStatsLog log = ((TimingStatsLog) MisLogManager.getInstance().getLastLog(400));
                log.trafficOut = System.currentTimeMillis();
                
                ThreadPools.getPool(2).submit(new SyncCompletionTask(this));
            }
            break;

            case 4030007:
                // Command 4030007 posts 2030004 only if 4030008 has been received at some earlier
                // point.
                if (cancelRequested) {
                    postModelEvent(2030004);
                }
                break;

            case 4030008:
                cancelRequested = true;
                break;

        }//switch
    }//method handleCommand

    @Override
    protected final void onTransactionResult(ProxyRequest proxy, String path) {
        Log2.log(0, getClass().getName(), "------syncRes----transactionFinishedDelegate() proxy = "
                + proxy);

        // A successful result clears the SYNC_STEP_CODE error flag before the response is handled.
        putBoolean(SYNC_STEP_CODE, false);

        handleResponse(proxy);

    }

    @Override
    protected final void onActivate(boolean firstTime) {
        // The map controller is paused on every activation, first or not, and onDeactivate does
        // not resume it.
        CitizenMapController.getInstance().pause();
    }

    @Override
    protected final void onDeactivate() {
    }

    @Override
    public final void networkError(ProxyRequest proxy, byte type) {
        Log2.log(0, getClass().getName(), "------syncRes----networkError() proxy = " + proxy);
        // The exception is thrown and caught at once to print a stack trace naming the step. The
        // catch block then sets the error flag and fans the error out through handleResponses.
        try {
            throw new Exception("network error, step:" + syncStep);
        } catch (Exception e) {
            e.printStackTrace();

            putBoolean(SYNC_STEP_CODE, true);

            handleResponses(proxy, 2);
        }
    }

    @Override
    public final void transactionError(ProxyRequest proxy) {
        Log2.log(0, getClass().getName(),
                "------syncRes----transactionError() proxy = " + proxy);
        try {
            throw new Exception("transaction error, step:" + syncStep);
        } catch (Exception e) {
            e.printStackTrace();

            // Sets the error flag. A ready TextListener wipes stored data just as it does on
            // success. The request's pending work is then cancelled and its message stored under
            // ERROR_DIALOG_ID before the base handler runs.
            putBoolean(SYNC_STEP_CODE, true);

            if (proxy instanceof TextListener) {
                if (((TextListener) proxy).isReady()) {
                    cancelSync();
                }
            }

            proxy.cancelPending();

            String errorMessage = proxy.getMessage();
            putValue(ERROR_DIALOG_ID, errorMessage);

            super.transactionError(proxy);

        }
    }
}//class SyncFlow
