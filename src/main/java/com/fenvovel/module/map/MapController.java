/*
 * Drives the map screen. handleCommand turns numbered MVC commands into model updates, settings
 * writes and follow-up model events. The transaction callbacks (onTransactionResult, networkError,
 * transactionError) post server answers onto the UI thread before touching the model, while
 * onSearchResult writes POI results directly. Map layer choices are kept as a bit mask under
 * settings key 1031 (1 traffic, 2 satellite, 4 speed cameras) and are checked against upsell
 * status both at first initialization and when the user changes them. The constructor snapshots
 * the address book size, and the TimedTask side polls every 400 ms for up to a minute to see
 * whether an address was added while the state is 7001.
 */
package com.fenvovel.module.map;

import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.app.AppDispatcher;
import com.fenvovel.app.AppContext;
import com.fenvovel.app.AppPlatform;
import com.fenvovel.app.android.tnn.TTSEngineProxy;
import com.fenvovel.data.cache.ViewCache;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.route.RouteController;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.AddressSearchListener;
import com.fenvovel.data.serverproxy.impl.ReadyCallback;
import com.fenvovel.data.serverproxy.impl.RouteProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.location.LocationProviderRegistry;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.helper.PoiLogHelper;
import com.fenvovel.log.mis.log.BaseMisLog;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.TurnArrowHelper;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.module.mapdatamanager.RegionDataManager;
import com.fenvovel.module.poi.PoiResultSet;
import com.fenvovel.module.poi.PoiSearchController;
import com.fenvovel.module.poi.PoiSearchListener;
import com.fenvovel.module.upsell.UpsellStatus;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.TelephonyManager2;
import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.threadpool.TimedTask;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.IntHolder;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.ui.citizen.map.CitizenMapController;

/**
 * Passes itself as listener to the track, route and fallback proxies and to POI searches, so their
 * results and errors come back through the overrides below. As a TimedTask it is registered in
 * command 0 and removes itself from the scheduler.
 */
final class MapController extends TransactionHandler implements MapActions, RoutePointListener, PoiSearchListener, TimedTask {
    /**
     * Shared by all instances; once command 0 sets it, the GPS warning, layer mask pruning and
     * region suggestion are skipped for the rest of the loaded class's life.
     */
    private static boolean initialized;
    /**
     * Built in the constructor with this controller as listener and the track callback chained in;
     * command 3 reuses it to select the current route.
     */
    private RouteProxy routeRequest;
    /**
     * Read only in onDismiss, where it is cleared on the UI thread when non-null.
     */
    com.fenvovel.data.serverproxy.impl.NavigationStatusProxy weatherRequest;
    /**
     * Holds whatever the scheduler passes to setLastRun and is returned unchanged by getLastRun.
     */
    private long lastUpdateTime;
    /**
     * Written by the address search result handler with the mode read from mvcId48 before it may
     * be changed; command 1 uses a local of the same name instead.
     */
    int lastState;
    /**
     * Zero until the first execute call, which stamps the wall clock time that the one-minute
     * limit is measured from.
     */
    private long startTime;
    /**
     * Address book size when the controller was built; execute compares the live count against it
     * to notice a newly added address.
     */
    private int baseCount;

    public MapController() {
        // The track proxy is created first because its callback is handed into the route proxy
        // below.
        ReadyCallback trackCallback = ServerProxyFactory.
            createTrackProxy(null, AppContext.getInstance().getConfig(), this);
        TTSEngineProxy.getInstance().loadVoiceSetting();
        routeRequest = ServerProxyFactory.
            createRouteWithCallback(null, AppContext.getInstance().getConfig(), this, trackCallback);
        // Fetches the address book through the DAO before reading the static count, the same order
        // execute uses.
        MiscDao.getInstance().getAddressBook();
        baseCount = AddressBook.getCount();
    }

    /**
     * Toggles an address in the address book: one already contained is removed, any other is added
     * with a creation time, and the book is saved in both branches. A null address does nothing.
     */
    private static void saveAddress(final Address address) {
        if (address != null) {

            // Looks up the cached view by the POI detail key only when the address carries a POI
            // with detail.
            if (address.getPoi() != null && address.getPoi().getDetail() != null) {
                String originalKey = address.getPoi().getDetail().getKey();
                if (ViewCache.getInstance().containsView(originalKey)) {
                    ViewCache.getInstance().getCachedObject(originalKey);
                }
            }

            // Membership is checked on the caller's address before the copy is made, so the add or
            // remove decision does not depend on the label and quality edits below.
            boolean exists = MiscDao.getInstance().getAddressBook().containsAddress(address);

            // work on a serialized copy so the caller's address stays untouched
            byte[] data = SerializerFactory.instance.getAddressSerializer().serializeAddress(address);
            Address clone = SerializerFactory.instance.getAddressSerializer().deserializeAddress(data);

            // Quality is 0 for POI-backed addresses and 1 for plain ones.
            if (clone.getPoi() != null) {
                clone.setQuality(0);
            } else {
                clone.setQuality(1);
            }
            // A missing label falls back to the trimmed display label; a null label with display
            // label "  Home " becomes "Home".
            if (clone.getLabel() == null && clone.getDisplayLabel() != null) {
                clone.setLabel(clone.getDisplayLabel().trim());
            }
            // Trims any remaining label, including one just copied, so stored labels carry no
            // outer spaces.
            if (clone.getLabel() != null) {
                clone.setLabel(clone.getLabel().trim());
            }

            // New entries get the current time as creation time; both branches pass false as the
            // second argument and then call save to persist the change.
            if (!exists) {
                    clone.setCreateTime(System.currentTimeMillis());
                    MiscDao.getInstance().getAddressBook().addAddress(clone, false);
                MiscDao.getInstance().getAddressBook().save();
            } else {
                MiscDao.getInstance().getAddressBook().removeAddress(clone, false);
                MiscDao.getInstance().getAddressBook().save();
            }
        }
    }

    /**
     * Reports only whether the registry has the "gps-179" provider available; command 0 uses a
     * false result to raise the GPS warning once.
     */
    protected static boolean isGpsFeatureOn() {
        boolean isGpsAvailable = LocationProviderRegistry.instance.isProviderAvailable("gps-179");
        return isGpsAvailable;
    }

    /**
     * Wraps both values in a TileRequestRunnable and runs it on the display canvas UI thread, so
     * callers on proxy or location threads do not run it directly.
     */
    private void postToUiThread(final int reqType, final int locationFlag) {

        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new TileRequestRunnable(this, reqType, locationFlag));
    }

    @Override
    protected final void handleCommand(int command) {

        switch (command) {
            // Initialize
            case 0: {
                // With the route module enabled, dataStatus becomes 7 when the stored POI result
                // set has type 7, and 3 otherwise, including when no result set is stored.
                PoiResultSet initprs = (PoiResultSet) getValue(mvcId52);
                if (ModuleConfig.isRouteModuleEnabled()) {
                    if (initprs != null && initprs.getType() == 7) {
                        putInt(dataStatus, 7);
                    } else {
                        putInt(dataStatus, 3);
                    }
                }
                putBoolean(mapRefresh, true);

                if (!initialized) {
                    initialized = true;
                    if (!isGpsFeatureOn()) {
                        putBoolean(gpsWarning, true);
                    }

                    // update mapLayer settings (bits: 1 traffic, 2 satellite, 4 speed cameras)
                    int mapLayerSettings = ((MiscDao) MiscDao.getInstance()).getSettings().getInt(1031, 0);

                    // An enabled layer bit is kept only when its upsell status parses to 2; any
                    // other status clears it. A stored mask of 7 with satellite not at status 2
                    // becomes 7 & ~2 = 5, keeping traffic and cameras. Kept layers emit their MIS
                    // log when the filter enables that log id.
                    if ((mapLayerSettings & 2) == 2) {
                        if (UpsellStatus.parseStatus("FE_MAP_LAYER_SATELLITE") != 2) {
                            mapLayerSettings = mapLayerSettings & (~2);
                        } else {
                            MisLogManager misLogManager = MisLogManager.getInstance();
                            if (misLogManager.getFilter().isEnabled(310)) {
                                BaseMisLog misLog = misLogManager.getHelpers().createLog(310);
                                Log2.logWithArgs(0, getClass().getName(), "process_mis_log", new Object[]{misLog});
                            }
                        }
                    }

                    if ((mapLayerSettings & 1) == 1) {
                        if (UpsellStatus.parseStatus("FE_MAP_LAYER_TRAFFIC") != 2) {
                            mapLayerSettings = mapLayerSettings & (~1);
                        } else {
                            MisLogManager misLogManager = MisLogManager.getInstance();
                            if (misLogManager.getFilter().isEnabled(311)) {
                                BaseMisLog misLog = misLogManager.getHelpers().createLog(311);
                                Log2.logWithArgs(0, getClass().getName(), "process_mis_log", new Object[]{misLog});
                            }
                        }
                    }

                    if ((mapLayerSettings & 4) == 4) {
                        if (UpsellStatus.parseStatus("FE_MAP_LAYER_CAMERA") != 2) {
                            mapLayerSettings = mapLayerSettings & (~4);
                        } else {
                            MisLogManager misLogManager = MisLogManager.getInstance();
                            if (misLogManager.getFilter().isEnabled(314)) {
                                BaseMisLog misLog = misLogManager.getHelpers().createLog(314);
                                Log2.logWithArgs(0, getClass().getName(), "process_mis_log", new Object[]{misLog});
                            }
                        }
                    }
                    ((MiscDao) MiscDao.getInstance()).getSettings().putInt(1031, mapLayerSettings);

                    // Suggests region data at most three times while no usable region exists: a
                    // stored count of 0, 1 or 2 is incremented, flushed and noDataKey is set; a
                    // negative count is reset to 0 instead. Once the count reaches 3 no suggestion
                    // is raised.
                    int regionSuggestedCount = MiscDao.getInstance().getSettings().getInt(1043);
                    if (regionSuggestedCount < 3 && !RegionDataManager.getInstance().hasUsableRegions()) {
                        MiscDao.getInstance().getSettings().
                                putInt(1043, regionSuggestedCount < 0 ? 0 : ++regionSuggestedCount);
                        MiscDao.getInstance().getSettings().store.flush();
                        putBoolean(noDataKey, true);
                    }
                }

                // Registers the address book poll; execute removes it after a minute or once a new
                // address appears.
                TaskScheduler.getInstance().addTask(this);

                // Mode 13 in mvcId48 gets its own follow-up event and every other mode the default
                // map event; the address search result handler uses the same split.
                if (getInt(mvcId48) == 13) {
                    postModelEvent(2028005);
                } else {
                    postModelEvent(2008016);
                }
                break;
            }

                // Activate
            case 1: {
                // This local shadows the field and holds the mode from mvcId48 before any change
                // made below.
                final int lastState = getInt(mvcId48);
                // Content counts as loaded only when the server-driven STARTUP_PAGE value is
                // exactly "maps".
                boolean isContentLoaded = "maps".equals(MiscDao.getInstance().getServerDrivenConfig()
                    .resolveValue("STARTUP_PAGE"));

                // Modes 0 and -1 start fresh: pending widgets are activated first, then map type 2
                // picks its event from isContentLoaded alone, while other map types with a
                // location from flags 3 reset the mode to 0 and notify the map view.
                if (lastState == 0 || lastState == -1) {
                    if (!CitizenMapController.getInstance().isWidgetsEmpty()) {
                        CitizenMapController.getInstance().activate();
                        putBoolean(widgetsPending, true);
                    }
                    if (CitizenMapController.getInstance().getMapType() == 2) {
                        if (isContentLoaded) {
                            postModelEvent(2008018);
                        } else {
                            postModelEvent(2008017);
                        }
                    } else if (LocationService.getInstance().getLocationByFlags(3) != null) {
                        putInt(mvcId48, 0);
                        // Widget 11119 is looked up on the current display; when present it gets a
                        // CoreMessage of type 1 holding 1008104, and the default map event follows
                        // regardless of isContentLoaded.
                        Widget mapView = ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(11119);
                        if (mapView != null) {
                            IntHolder viewId = new IntHolder(1008104);
                            CoreMessage notifyParentMsg = new CoreMessage(1, mapView);
                            notifyParentMsg.holder = viewId;
                            mapView.dispatchEvent(notifyParentMsg);
                            postModelEvent(2008016);
                        } else if (isContentLoaded) {
                            postModelEvent(2008016);
                        } else {
                            postModelEvent(2008017);
                        }
                    } else if (isContentLoaded) {
                        postModelEvent(2008018);
                    } else {
                        postModelEvent(2008017);
                    }

                } else if ((lastState == 8 || lastState == 15) && isContentLoaded) {
                    putBoolean(weatherView, true);
                    postModelEvent(2008018);
                } else {
                    postModelEvent(2008017);
                }
                break;
            }
            case 3: {
                // The current route is re-selected through routeRequest only when no route is
                // active and it is incomplete or longer than 50000 in its own length units; a
                // complete route of length 60000 is re-selected, one of 40000 is not.
                if (!RouteController.getInstance().isRouteActive()) {
                    Route route = RouteManager.getInstance().getCurrent();
                    if (route != null && (route.isIncomplete() || route.getLength() > 50000)) {
                        routeRequest.selectRoute(RouteManager.getInstance().getCurrentId());
                        postModelEvent(2028003);
                    } else {
                        postModelEvent(2028002);
                    }
                } else {
                    postModelEvent(2028002);

                }
                break;
            }
            case 4: {
                // Logs the call action against the selected POI index when a result set is stored,
                // then passes a non-empty phoneNumber value to the telephony manager.
                PoiResultSet callPrs = (PoiResultSet) getValue(mvcId52);
                if (callPrs != null) {
                    PoiLogHelper.getInstance().logEvent(704, callPrs.getSelectedIndex());
                }
                String phone = getString(phoneNumber);
                if (phone != null && phone.length() > 0) {
                    TelephonyManager2.instance.setOperator(phone);
                }
                break;
            }
            case 5: {
                // Clearing happens only when an address is held in mvcId12; the mode then becomes
                // -1 and the POI keys are removed.
                if (getValue(mvcId12) != null) {
                    putInt(mvcId48, -1);
                    clearPoiStates();
                }
                break;
            }
            case 6: {
                // A layer counts as selected only when its bit is off in the stored mask and on in
                // the new one, so turning layers off or keeping them on triggers no upsell or log.
                // Stored 1 and new 5 selects cameras only.
                int newSettings = getInt(mapLayerKey);
                int mapLayerSettings = ((MiscDao) MiscDao.getInstance()).getSettings().getInt(1031, 0);
                boolean selectTraffic = (mapLayerSettings & 1) == 0 && (newSettings & 1) > 0;
                boolean selectCamera = (mapLayerSettings & 4) == 0 && (newSettings & 4) > 0;
                boolean selectSatellite = (mapLayerSettings & 2) == 0 && (newSettings & 2) > 0;

                if (selectTraffic) {
                    // Status 1 diverts to the upsell flow: the feature name is stored for command
                    // 14, and the break skips the remaining layers and the settings write, so the
                    // old mask stays. Checks run traffic, then cameras, then satellite, so the
                    // first gated layer wins.
                    if (UpsellStatus.parseStatus("FE_MAP_LAYER_TRAFFIC") == 1) {
                        putValue(KEY_UPSELL_FEATURE, "FE_MAP_LAYER_TRAFFIC");
                        postModelEvent(2001009);
                        break;
                    }
                    MisLogManager misLogManager = MisLogManager.getInstance();
                    if (misLogManager.getFilter().isEnabled(311)) {
                        BaseMisLog misLog = misLogManager.getHelpers().createLog(311);
                        Log2.logWithArgs(0, getClass().getName(), "process_mis_log", new Object[]{misLog});
                    }
                    AppDispatcher.enter_show_traffic_on_map();
                }
                if (selectCamera) {
                    if (UpsellStatus.parseStatus("FE_MAP_LAYER_CAMERA") == 1) {
                        putValue(KEY_UPSELL_FEATURE, "FE_MAP_LAYER_CAMERA");
                        postModelEvent(2001009);
                        break;
                    }
                    MisLogManager misLogManager = MisLogManager.getInstance();
                    if (misLogManager.getFilter().isEnabled(314)) {
                        BaseMisLog misLog = misLogManager.getHelpers().createLog(314);
                        Log2.logWithArgs(0, getClass().getName(), "process_mis_log", new Object[]{misLog});
                    }
                    AppDispatcher.enter_traffic_eye();
                }
                if (selectSatellite) {
                    if (UpsellStatus.parseStatus("FE_MAP_LAYER_SATELLITE") == 1) {
                        putValue(KEY_UPSELL_FEATURE, "FE_MAP_LAYER_SATELLITE");
                        postModelEvent(2001009);
                        break;
                    }
                    MisLogManager misLogManager = MisLogManager.getInstance();
                    if (misLogManager.getFilter().isEnabled(310)) {
                        BaseMisLog misLog = misLogManager.getHelpers().createLog(310);
                        Log2.logWithArgs(0, getClass().getName(), "process_mis_log", new Object[]{misLog});
                    }
                    AppDispatcher.enter_satellite_map();
                }

                ((MiscDao) MiscDao.getInstance()).getSettings().putInt(1031, newSettings);
                MiscDao.getInstance().getSettings().store.flush();
                break;
            }
            case 8: {
                // Requests the next page when the stored result set is loading and not reversed;
                // the page index becomes the number of results held, so after 10 results the next
                // page starts at 10. A result set must be stored under mvcId52 before this
                // command.
                PoiResultSet prs = (PoiResultSet) getValue(mvcId52);
                if (prs.isLoading() && !prs.isReversed()) {
                    prs.setPageIndex(prs.getResultCount());
                    new PoiSearchController().search(prs, this, false);
                }
                break;
            }
            case 9: {
                Address addr = (Address) getValue(mvcId12);
                // Only reliable addresses move the map; a stored latitude of 3776543, for example,
                // becomes 37.76543 degrees before animateTo is called with both float arguments
                // zero.
                if (addr != null && addr.isReliable() && addr != null) {
                    // coordinates are stored in 1/100000 degrees
                    double lat = addr.getComponents().getLatitude() / 100000.0;
                    double lon = addr.getComponents().getLongitude() / 100000.0;
                    CitizenMapController.getInstance().animateTo(lat, lon, 0.0F, 0.0F);
                }
                break;
            }
            case 10: {
                // Notifies the map view the same way command 1 does when a location from flags 3
                // exists, then posts 2008012 whether or not it did.
                if (LocationService.getInstance().getLocationByFlags(3) != null) {
                    Widget mapView = ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(11119);
                    if (mapView != null) {
                        IntHolder viewId = new IntHolder(1008104);
                        CoreMessage notifyParentMsg = new CoreMessage(1, mapView);
                        notifyParentMsg.holder = viewId;
                        mapView.dispatchEvent(notifyParentMsg);
                    }
                }
                postModelEvent(2008012);
                break;
            }
            case 11: {
                // The model ints under latitudeKey and longitudeKey are passed, in that order, to
                // setRange on a new fallback proxy that reports back to this controller.
                int chargingRequirement = getInt(latitudeKey);
                int addValue = getInt(longitudeKey);

                ServerProxyFactory.createFallbackProxy(null, AppContext.getInstance().getConfig(), this)
                    .setRange(chargingRequirement, addValue);
                break;
            }
            case 12:
                postModelEvent(2008016);
                break;
            case 14: {
                // Completes an upsell started in command 6: the bit for the feature stored under
                // KEY_UPSELL_FEATURE is ORed into the mask from mapLayerKey, so mask 1 with
                // satellite gives 1 | 2 = 3, and the result is stored. An unknown or missing
                // feature stores the mask unchanged.
                int newSettings = getInt(mapLayerKey);
                String feature = getString(KEY_UPSELL_FEATURE);
                if ("FE_MAP_LAYER_TRAFFIC".equals(feature)) {
                    MisLogManager misLogManager = MisLogManager.getInstance();
                    if (misLogManager.getFilter().isEnabled(311)) {
                        BaseMisLog misLog = misLogManager.getHelpers().createLog(311);
                        Log2.logWithArgs(0, getClass().getName(), "process_mis_log", new Object[]{misLog});
                    }
                    newSettings |= 1;
                } else if ("FE_MAP_LAYER_SATELLITE".equals(feature)) {
                    MisLogManager misLogManager = MisLogManager.getInstance();
                    if (misLogManager.getFilter().isEnabled(310)) {
                        BaseMisLog misLog = misLogManager.getHelpers().createLog(310);
                        Log2.logWithArgs(0, getClass().getName(), "process_mis_log", new Object[]{misLog});
                    }
                    newSettings |= 2;
                } else if ("FE_MAP_LAYER_CAMERA".equals(feature)) {
                    MisLogManager misLogManager = MisLogManager.getInstance();
                    if (misLogManager.getFilter().isEnabled(314)) {
                        BaseMisLog misLog = misLogManager.getHelpers().createLog(314);
                        Log2.logWithArgs(0, getClass().getName(), "process_mis_log", new Object[]{misLog});
                    }
                    newSettings |= 4;
                }
                ((MiscDao) MiscDao.getInstance()).getSettings().putInt(1031, newSettings);
                break;
            }
            case 15:
                CitizenMapController.getInstance().pauseEngine();
                break;
            case 17: {
                putBoolean(weatherView, true);
                break;
            }
            case 18: {
                // The event is posted before the platform exit is requested.
                postModelEvent(1001002);
                AppPlatform.getInstance().exit();
                break;
            }
            case 19: {
                // Commands 19 and 20 run the same address book toggle and differ only in the model
                // key the address comes from.
                saveAddress((Address) getValue(mvcId12));
                break;
            }
            case 20: {
                saveAddress((Address) getValue(addressKey));
                break;
            }
            case 21:
                // Posts the GPS warning event only if command 0 set the warning flag.
                if (getBooleanValue(gpsWarning)) {
                    postModelEvent(2008021);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public final void onPoint(int reqType, int locationFlag) {

        if (ModuleConfig.isLocationModuleEnabled()) {
            postToUiThread(reqType, locationFlag);
        }
    }

    @Override
    public final void onSearchResult(int status, int severity, final String message, PoiResultSet prs) {
        // Status 0 stores the result set and marks loading; 1 and 3 share a POI message into which
        // the POI name, or the search category when no name is stored, is formatted; 2 uses a
        // common message. A non-blank server message replaces the default text in each error case.
        String title = null;
        switch (status) {
            case 0:
                putBoolean(searchLoading, true);
                putValue(mvcId52, prs);
                postModelEvent(2028008);
                break;
            case 1: {
                putBoolean(searchLoading, false);
                if (message != null && message.trim().length() != 0)
                    title = message;
                else title = ResourceManager.getInstance().getStringSource().getString(30068, "poi");
                String poiName = getString(mvcId23);
                if (poiName == null)
                    poiName = getString(searchCategory);
                showError(ResourceManager.getInstance().getConverter().format(title, new String[] {poiName}));
                break;
            }
            case 2:
                putBoolean(searchLoading, false);
                if (message != null && message.trim().length() != 0)
                    title = message;
                else title = ResourceManager.getInstance().getStringSource().getString(5020, "common");
                showError(title);
                break;
            case 3: {
                putBoolean(searchLoading, false);
                if (message != null && message.trim().length() != 0)
                    title = message;
                else title = ResourceManager.getInstance().getStringSource().getString(30068, "poi");
                String poiName = getString(mvcId23);
                if (poiName == null)
                    poiName = getString(searchCategory);
                showError(ResourceManager.getInstance().getConverter().format(title, new String[] {poiName}));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void execute(long curTime) {
        if (startTime <= 0L) {
            startTime = System.currentTimeMillis();
        }

        // stop polling one minute after the first run
        if (System.currentTimeMillis() - startTime > 60000L) {
            TaskScheduler.getInstance().removeTask(this);
        }
        MiscDao.getInstance().getAddressBook();
        // A count above the snapshot while in state 7001 means an address was saved during the
        // poll; the event is posted and the task unregisters itself.
        if (AddressBook.getCount() > baseCount && currentState == 7001) {
            postModelEvent(2008011);
            TaskScheduler.getInstance().removeTask(this);
            return;
        }

    }

    @Override
    protected final void onTransactionResult(final com.fenvovel.data.serverproxy.ProxyRequest r, String data) {

        final String type = r.getLocale();
        if (r instanceof AddressSearchListener) {
            ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new Runnable() {
                @Override
                public void run() {
                    // Requests tagged with this data string are ignored here and in both error
                    // handlers.
                    if (!"rgc_use_for_map_center_discribe".equals(((AddressSearchListener) r).getData())) {
                        ParsedAddress addr = ((AddressSearchListener) r).getAddress();
                        Address address = new Address();
                        address.setComponents(addr);
                        // Clears the map and stores the parsed address as a new Address in
                        // mvcId12; the mode becomes 8 unless it was 13, and POI keys are removed.
                        CitizenMapController.getInstance().clearAll(false);
                        putValue(mvcId12, address);
                        lastState = getInt(mvcId48);
                        if (lastState != 13) {
                            putInt(mvcId48, 8);
                        }
                        clearPoiStates();
                        if (getInt(mvcId48) == 13) {
                            postModelEvent(2028005);
                        } else {
                            postModelEvent(2008016);
                        }
                    }

                }
            });
        } else if (r instanceof com.fenvovel.data.serverproxy.impl.RouteProxy) {
            if ("Decimated_Route".equals(type)) {
                ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new Runnable() {
                    @Override
                    public void run() {
                        com.fenvovel.data.serverproxy.impl.RouteProxy route = (com.fenvovel.data.serverproxy.impl.RouteProxy) r;
                        putValue(DATES, route.getCurrentRoute());
                        postModelEvent(2028002);
                    }
                });
            }
        } else if (r instanceof com.fenvovel.data.serverproxy.impl.NavigationStatusProxy) {
            ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new DataStatusUpdater(this, r));
        }
    }

    @Override
    protected final void onActivate(boolean forward) {
        CitizenMapController.getInstance().pause();
        RenderingModeUpdater blockUpdate = new RenderingModeUpdater(this);
        CitizenMapController.getInstance().post(blockUpdate);

    }

    protected final void clearPoiStates() {
        // Removes the POI result set, POI name and search category together, so later searches and
        // errors see no stale POI state.
        remove(mvcId52);
        remove(mvcId23);
        remove(searchCategory);
    }

    @Override
    public final void setLastRun(long lastTime) {
        lastUpdateTime = lastTime;
    }

    @Override
    public final void onClear() {
        if (ModuleConfig.isLocationModuleEnabled()) {
            Address addr = CitizenMapController.getInstance().getCenterAddress();

            if (addr != null && addr.getComponents() != null) {

                ParsedAddress ad = addr.getComponents();
                postToUiThread(ad.getLatitude(), ad.getLongitude());

            }
        }
    }

    @Override
    public final long getLastRun() {
        return lastUpdateTime;
    }

    @Override
    protected final void onDeactivate() {
        TurnArrowHelper.resetArrowState();
        if (currentState != -2147476639) {
            CitizenMapController.getInstance().resume();
        }

        if (currentState != -2147483615) {
            putBoolean(mapRefresh, true);
        }

    }

    @Override
    public final void onDismiss() {
        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new Runnable() {
            @Override
            public void run() {
                if (weatherRequest != null) {
                    weatherRequest.clear();
                }
            }
        });
    }

    @Override
    public final long getInterval() {
        return 400L;
    }

    @Override
    public final void networkError(final ProxyRequest r, final byte type) {
        if (r instanceof com.fenvovel.data.serverproxy.impl.NavigationStatusProxy) {
            String proxyRequestName = ((com.fenvovel.data.serverproxy.impl.NavigationStatusProxy) r).getName2();
            if ("WEATHER".equalsIgnoreCase(proxyRequestName)) {
                ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new Runnable() {
                    @Override
                    public void run() {
                        if (currentState == 7001) {
                            putBoolean(weatherView, true);
                        }
                        putBoolean(weatherAlert, true);
                        postModelEvent(2008020);
                    }
                });
            }
        } else if (r instanceof AddressSearchListener) {
            ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new Runnable() {
                @Override
                public void run() {
                    if (!"rgc_use_for_map_center_discribe".equals(((AddressSearchListener) r).getData())) {
                        MapController.super.networkError(r, type);
                    }
                }
            });
        } else {
            super.networkError(r, type);
        }
    }

    @Override
    public final void transactionError(final ProxyRequest r) {
        if (r instanceof AddressSearchListener) {
            ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new Runnable() {
                @Override
                public void run() {

                    if (!"rgc_use_for_map_center_discribe".equals(((AddressSearchListener) r).getData())) {

                        String message = r.getMessage();
                        String title = null;
                        if (message == null || message.length() == 0)
                            title = ResourceManager.getInstance().getStringSource().getString(25011, "map");
                        else title = message;
                        showError(title);

                    }
                }
            });
        } else if (r instanceof com.fenvovel.data.serverproxy.impl.NavigationStatusProxy) {
            String proxyRequestName = ((com.fenvovel.data.serverproxy.impl.NavigationStatusProxy) r).getName2();
            if ("WEATHER".equalsIgnoreCase(proxyRequestName)) {
                ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new Runnable() {
                    @Override
                    public void run() {
                        if (currentState == 7001) {
                            putBoolean(weatherView, true);
                        }
                        putBoolean(weatherAlert, true);
                        postModelEvent(2008020);
                    }
                });
            }
        } else {
            super.transactionError(r);
        }
    }
}
