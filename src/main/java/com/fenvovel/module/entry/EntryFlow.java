/*
 * Runs the app's entry sequence as a chain of posted events. handleCommand receives command ids,
 * reads stored account, settings, telephony and version data, and then either posts the next model
 * event or sends a server request. Replies to those requests return through onTransactionResult,
 * networkError and transactionError. These dispatch on the request's type and usually continue the
 * flow; for example, a sync-data reply or failure always leads into startFlow. WLAN check-in
 * retries and the first-launch flag are kept in instance fields shared by these callbacks.
 * restartFlow re-enters the sequence, called from command 4003011 or from EntryFlowListener.
 */
package com.fenvovel.module.entry;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.app.AppPlatform;
import com.fenvovel.app.ServerListListener;
import com.fenvovel.app.ThreadPools;
import com.fenvovel.app.android.jni.MicroEngineJNI;
import com.fenvovel.cert.android.WlanAuthRequestDispatcher;
import com.fenvovel.data.dao.misc.MiscSettings;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.misc.MiscSettings;
import com.fenvovel.data.dao.misc.MiscSettings;
import com.fenvovel.data.dao.serverproxy.BillingAccountDao;
import com.fenvovel.data.dao.serverproxy.ProxyConfigDao;
import com.fenvovel.data.dao.serverproxy.ServerDrivenConfig;
import com.fenvovel.data.datatypes.wlanauth.WlanAuthSession;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.ProtoFieldSizer;
import com.fenvovel.data.serverproxy.impl.ItemListListener;
import com.fenvovel.data.serverproxy.impl.LogSink;
import com.fenvovel.data.serverproxy.impl.MspCheckRequest;
import com.fenvovel.data.serverproxy.impl.ResultListProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.TextListener;
import com.fenvovel.data.serverproxy.impl.TimeListener;
import com.fenvovel.data.serverproxy.impl.UserSettingsProxy;
import com.fenvovel.data.serverproxy.impl.WlanAuthHeaders;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.log.mis.LocationZeroMonitor;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.SignalStrengthMonitor;
import com.fenvovel.log.mis.log.MisLogEntry;
import com.fenvovel.log.mis.log.TimingStatsLog;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.module.mapdatamanager.RegionDataManager;
import com.fenvovel.module.sync.SyncRequester;
import com.fenvovel.radio.RadioProvider;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.OperatorInfo;
import com.fenvovel.telephony.TelephonyManager2;
import com.fenvovel.telephony.TelephonyService;
import com.fenvovel.util.BoxingCache;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Drives the entry sequence: each command id handled in handleCommand posts the next event, and
 * proxy replies and errors come back through onTransactionResult, networkError and transactionError.
 */
final class EntryFlow extends EntryErrorHandler implements ServerListListener, EntryIds
{
    protected int timeoutMillis = 2000;

    protected int retryLimit = 3;

    /**
     * Counts failed attempts in the current WLAN token or session-id round. Commands 4003025 and
     * 4003026 zero it before the first request, a received token zeroes it, and handleAuthRequest
     * increments it on each reply lacking the value.
     */
    private int retryCount;

    /**
     * Becomes true once command 4003023 sees setting 1040 true or makes its first-launch check. It
     * lives only in this instance and is never written back to settings, so a new instance reads
     * 1040 again.
     */
    private boolean firstLaunch = false;
    
    /**
     * Holds the StartupTask that command 4003001 submits to thread pool 2; the task gets this flow
     * as its constructor argument.
     */
    private StartupTask sessionListener;

    /**
     * Handles the answer of a WLAN check-in request and retries it when needed.
     */
    private void handleAuthRequest(WlanAuthHeaders request)
    {

        // The outcome is read from the stored auth session, not from the request, so success,
        // network error and transaction error all take the same path: a value present in the
        // session means success.
        WlanAuthSession session = MiscDao.getInstance().getWlanAuthenticDao().authInfo;
        // The request's session id is the default action. A reply with exactly two header names
        // overrides it by its first header; for example, headers {"SESSION_ID", x} give
        // "GET_SESSION_ID".
        String action = request.getSessionId();
        String[] headers = request.getHeaderNames();
        if (headers != null && headers.length == 2)
        {
            if ("TOKEN".equals(headers[0]))
            {
                action = "GET_TOKEN";
            }
            else if ("SESSION_ID".equals(headers[0]))
            {
                action = "GET_SESSION_ID";
            }
        }

        if ("GET_TOKEN".equals(action))
        {
            if (session.hasToken())
            {
                // A received token closes this round, so the counter starts at zero for the next
                // check-in.
                retryCount = 0;
                postModelEvent(getBooleanValue(authViewId) ? 2003032 : 2003030);
            }
            else
            {
                // Post-increment compared against 3: starting from 0, replies without a token
                // raise the counter to 1, 2, 3 and 4, and each one resends. On the fifth such
                // reply 4 > 3 holds and failure event 2003033 is posted, so one initial request
                // plus four retries are made.
                if (retryCount++ > 3)
                {
                    postModelEvent(2003033);
                }
                else
                {
                    // The resource string is a format pattern whose argument is the current
                    // attempt number; it is shown in the fifth menu value while progress event
                    // 2003036 is posted.
                    String resource = ResourceManager.getInstance().getStringSource().getString(95014, "entry");
                    String msg = String.format(resource, Integer.valueOf(retryCount));
                    putValue(fifthMenuId, msg);
                    postModelEvent(2003036);
                    // The reply comes back through onTransactionResult or one of the error callbacks, which
                    // all route into this method again.
                    WlanAuthRequestDispatcher.getInstance().requestToken(this, true);
                }
            }
        }
        else if ("GET_SESSION_ID".equals(action))
        {
            // Unlike the token branch, success here does not reset retryCount; command 4003026
            // resets it before the first session-id request.
            if (session.hasSessionId())
            {
                postModelEvent(2003035);
            }
            else
            {
                // Same limit as for the token: four retries after the first request, then failure
                // event 2003034.
                if (retryCount++ > 3)
                {
                    postModelEvent(2003034);
                }
                else
                {
                    String resource = ResourceManager.getInstance().getStringSource().getString(95016, "entry");
                    String msg = String.format(resource, Integer.valueOf(retryCount));
                    putValue(fifthMenuId, msg);
                    postModelEvent(2003036);
                    WlanAuthRequestDispatcher.getInstance().requestSessionId(this);
                }
            }
        }

    }

    /**
     * @param oldVersion old version
     * @param newVersion new version
     * @return boolean
     */
    private static boolean isVersionUpdateNeeded(String oldVersion, String newVersion)
    {
        // Returns true only when the engine version is inside the configured range and one of
        // these holds: the old version is blank, the two versions differ, or the client MTN is
        // below the minimum MTN. A blank new version always yields false.
        ProxyConfigDao ds = MiscDao.getInstance().getProxyConfigDao();
        // Get client MTN
        String clientMtn = ds.clientId;
        String minEngineVersion = ds.getMinEngineVersion();
        String maxEngineVersion = ds.getMaxEngineVersion();
        // Get engine version
        String customerEngineVersion = TelephonyManager2.instance.getDeviceInfo().engineVersion;
        // Blank or unparseable bounds widen the range: min falls to Integer.MIN_VALUE and max
        // rises to Integer.MAX_VALUE. A missing current version becomes MIN_VALUE and passes only
        // when min is also missing. Example: current "12", min "10", max "" gives 10 <= 12 <=
        // MAX_VALUE, so the version checks run.
        int curEngineVer = 0;
        int minEngineVer = 0;
        int maxEngineVer = 0;
        if (customerEngineVersion != null && customerEngineVersion.length() > 0)
        {
            try
            {
                curEngineVer = Integer.parseInt(customerEngineVersion.trim());
            }
            catch (Exception e)
            {
                curEngineVer = Integer.MIN_VALUE;
            }
        }
        else
            curEngineVer = Integer.MIN_VALUE;

        if (minEngineVersion != null && minEngineVersion.length() > 0)
        {
            try
            {
                minEngineVer = Integer.parseInt(minEngineVersion.trim());
            }
            catch (Exception e)
            {
                minEngineVer = Integer.MIN_VALUE;
            }
        }
        else
            minEngineVer = Integer.MIN_VALUE;

        if (maxEngineVersion != null && maxEngineVersion.length() > 0)
        {
            try
            {
                maxEngineVer = Integer.parseInt(maxEngineVersion.trim());
            }
            catch (Exception e)
            {
                maxEngineVer = Integer.MAX_VALUE;
            }
        }
        else
            maxEngineVer = Integer.MAX_VALUE;

        if (curEngineVer >= minEngineVer && curEngineVer <= maxEngineVer)
        {
            /**
             * new resource is not available
             */
            if (newVersion == null || newVersion.trim().length() <= 0)
            {
                return false;
            }
            /**
             * cannot fetch old version let fetch new resource
             */
            if (oldVersion == null || oldVersion.trim().length() <= 0)
            {
                return true;
            }
            // Only oldVersion is trimmed here, and case is ignored, so "A1" and "a1" count as
            // equal.
            if (!oldVersion.trim().equalsIgnoreCase(newVersion))
            {
                return true;
            }

            // Reached only when both versions match; the MTN check can still force an update, e.g.
            // client MTN "5" with minimum "7" returns true.
            String minMtn = ds.getMinMtn();

            if (minMtn != null && minMtn.length() > 0)
            {
                int client_mtn = 0;
                int min_mtn = 0;
                // The minimum stays 0 when the client MTN cannot be parsed.
                try
                {
                    client_mtn = Integer.parseInt(clientMtn.trim());
                    min_mtn = Integer.parseInt(minMtn.trim());
                }
                catch (Exception e)
                {
                    // If only the minimum fails to parse, the client value stays parsed and an
                    // update follows only for a negative client MTN.
                    min_mtn = 0;
                }
                /**
                 * check for current client mtn
                 */
                if (client_mtn < min_mtn)
                {
                    return true;
                }
            }
        }

        return false;
    }

    private static void resetSyncState()
    {
        // Restores the default resource version and update mode and flushes them, so the next
        // version check in command 4003007 compares against the defaults. It is used after stored
        // data is wiped by a logout or a phone-number change.
        MiscDao.getInstance().getProxyConfigDao().setResourceVersion(ModuleConfig.defaultResourceVersion);
        MiscDao.getInstance().getProxyConfigDao().setUpdateMode(ModuleConfig.defaultUpdateMode);
        MiscDao.getInstance().getProxyConfigDao().flush();
    }

    /**
     * The server ended the account's session: the stored data is wiped and the sync state reset,
     * as for a changed phone number.
     */
    private static void handleLogout()
    {
        MiscDao.clearAll();
        resetSyncState();
    }

    /**
     * @return boolean true should show upsell
     */
    private static boolean shouldShowUpsell()
    {
        // Only an active trial can show the upsell; a non-trial account returns false without
        // touching the counter.
        boolean isTrail = MiscDao.getInstance().getBillingAccountDao().isTrialActive();
        boolean exceedLimitation = false;
        if (isTrail)
        {
            int fixedCount = MiscDao.getInstance().getServerDrivenConfig().getIntValue("UPSELL_DISPLAY_TIMES");
            // A limit of 0 or less means no cap: the count is neither read nor changed and the
            // result is true.
            if (fixedCount > 0)
            {
                int currentCount = MiscDao.getInstance().getBillingAccountDao().getUpsellDisplayTimes();

                // Reset a negative count
                if (currentCount < 0)
                {
                    MiscDao.getInstance().getBillingAccountDao().setUpsellDisplayTimes(0);
                    MiscDao.getInstance().getBillingAccountDao().commitChanges();
                    currentCount = 0;
                }

                // Each true result under a cap increments and commits the stored count. Example
                // with a limit of 3: calls return true with counts 1, 2 and 3, and the fourth call
                // returns false.
                if (currentCount < fixedCount)
                {
                    MiscDao.getInstance().getBillingAccountDao().setUpsellDisplayTimes(++currentCount);
                    MiscDao.getInstance().getBillingAccountDao().commitChanges();
                    exceedLimitation = false;
                }
                else
                {
                    exceedLimitation = true;
                }
            }
        }
        return isTrail && !exceedLimitation;
    }

    /**
     * Send Mis logs.
     */
    private void sendMisLogs()
    {
        // Fills device, client and phone-number attributes into the MIS log manager and hooks it
        // into logging, signal-strength and GPS events. It then completes the launch timing log
        // and emits each of logs 720, 721, 743 and 740 that the filter enables. It runs from
        // commands 4003006 and 4003008.
        MisLogManager manager = MisLogManager.getInstance();

        // PTN
        String ptn = MiscDao.getInstance().getBillingAccountDao().getBillingId();
        ServerDrivenConfig config = MiscDao.getInstance().getServerDrivenConfig();
        manager.setDeviceInfo(MiscDao.getInstance().getProfileDao().profile.device.model, config);
        manager.setClientAttributes(config);
        // Phone Number
        manager.setPhoneNumber(ptn);

        // Registers the manager as a Log2 sink with its own filter before the entries below are
        // logged through Log2 with the tag "process_mis_log".
        Log2.addSink(MisLogManager.getInstance(), MisLogManager.getInstance().getFilter());
        RadioProvider.instance.addListener(SignalStrengthMonitor.getInstance());

        LocationService.getInstance().forwardGpsEvent(LocationZeroMonitor.getInstance());

        // The cast assumes log 400 is a TimingStatsLog. Its fields are set only when the log
        // exists, as in the callers that set syncDataRequested.
        TimingStatsLog timingLog = (TimingStatsLog) MisLogManager.getInstance().getLastLog(400);
        if (timingLog != null)
        {
            // Coordinates are filled only when LocationService returns a location for argument 3;
            // otherwise latitude and longitude keep their previous values.
            GpsLocation location = LocationService.getInstance().getLocation(3);
            if (location != null)
            {
                timingLog.latitude = location.getLatitude();
                timingLog.longitude = location.getLongitude();
            }
            timingLog.networkInfo = AppPlatform.getInstance().getNetworkType();

            // Launch duration runs from the recorded app start time to this call, e.g. a start at
            // 10000 ms and a call at 13500 ms gives 3500 ms.
            timingLog.startMillis = AppLifecycleManager.getInstance().getStartTime();
            timingLog.launchDuration = System.currentTimeMillis() - timingLog.startMillis;
        }

        // Each entry is created only if its id is enabled in the manager's filter, and it gets the
        // current time as its timestamp.
        if (manager.getFilter().isEnabled(720))
        {
            MisLogEntry misEntry = manager.getHelpers().createLogById(720);
            misEntry.timestamp = System.currentTimeMillis();
            Log2.logWithArgs(0, getClass().getName(), "process_mis_log", new Object[] { misEntry });
        }
        if (manager.getFilter().isEnabled(721))
        {
            MisLogEntry misEntry = manager.getHelpers().createLogById(721);
            misEntry.timestamp = System.currentTimeMillis();
            Log2.logWithArgs(0, getClass().getName(), "process_mis_log", new Object[] { misEntry });
        }
        // Log 743 also needs the timing log to be marked by a sync-data request, which command
        // 4003018 and the no-phone branch of restartFlow set.
        if (manager.getFilter().isEnabled(743) && timingLog != null && timingLog.syncDataRequested)
        {
            MisLogEntry misEntry = manager.getHelpers().createLogById(743);
            misEntry.timestamp = System.currentTimeMillis();
            Log2.logWithArgs(0, getClass().getName(), "process_mis_log", new Object[] { misEntry });
        }
        if (manager.getFilter().isEnabled(740))
        {
            MisLogEntry misEntry = manager.getHelpers().createLogById(740);
            misEntry.timestamp = System.currentTimeMillis();
            Log2.logWithArgs(0, getClass().getName(), "process_mis_log", new Object[] { misEntry });
        }
    }

    /**
     * Send request for navigation feature status.
     */
    private void requestNavigationFeature()
    {
        // Asks a settings proxy, with this flow as listener, for the "Navigation" feature; its
        // outcome comes back through the callbacks at the end of the class.
        ServerProxyFactory.createSettingsProxy(null, AppContext.getInstance().getConfig(), this).requestFeature("Navigation");
    }

    /**
     * Sync some server side stored data.
     */
    private void requestSyncData()
    {
        // The login proxy, with this flow as listener, sends item list [1, 0]. Its reply and both
        // error callbacks for an ItemListListener call startFlow, so the flow continues whether or
        // not the sync succeeds.
        ItemListListener clientSettings = ServerProxyFactory.createLoginProxy(null, AppContext.getInstance().getConfig(), this);

        Vector request = new Vector();
        request.addElement(BoxingCache.valueOf(1));
        request.addElement(BoxingCache.valueOf(0));
        clientSettings.onItems(request);
    }

    /**
     * Has phone number or not: the number of the phone's SIM, which the login then signs in with.
     * 
     * @return boolean has phone number or not.
     */
    private static boolean hasPhoneNumber()
    {

        // Blank or whitespace-only numbers count as absent.
        String panePtn = TelephonyManager2.instance.getOperatorInfo().primary;
        return panePtn != null && panePtn.trim().length() > 0;

    }

    /**
     * Is phone number changed or not.
     * 
     * @return boolean true when phone number changed.
     */
    private static boolean isPhoneNumberChanged()
    {
        // At first time, it should false.
        if (ModuleConfig.isFirstLaunch())
        {
            return false;
        }

        // Returns true only for a signed-in account whose stored billing id and current SIM number
        // disagree: one present and the other blank, or both present but different after trimming.
        // Examples: stored "555" with a blank SIM number and airplane mode off gives true; both
        // blank gives false; not signed in always gives false.
        boolean phoneChanged = false;

        OperatorInfo info = TelephonyManager2.instance.getOperatorInfo();

        BillingAccountDao ds = MiscDao.getInstance().getBillingAccountDao();
        if (ds.isSignedIn())
        {
            String ptn = ds.getBillingId();
            boolean hasPhone = false;
            if (info.primary != null && info.primary.trim().length() > 0)
            {
                hasPhone = true;
            }
            else
            {
                // The phone number is not available while the radio is off, so just return false.
                if (RadioProvider.instance.isAirplaneModeOn())
                {
                    return false;
                }

                hasPhone = false;
            }

            boolean hasStorePhone = false;
            hasStorePhone = (ptn != null && ptn.trim().length() > 0);

            // Presence differs, e.g. a number is stored but the SIM now reports none.
            if (hasPhone != hasStorePhone)
            {
                phoneChanged = true;
            }
            else
            {
                if (hasPhone)
                {
                    if (!info.primary.trim().equals(ptn.trim()))
                    {
                        phoneChanged = true;
                    }
                    else
                    {
                        phoneChanged = false;
                    }
                }
            }
        }
        return phoneChanged;
    }

    /**
     * Start flow when receive sync service locator data.
     */
    private void startFlow()
    {
        // Without a phone number, no-auth mode sets noAuthId and posts 2003019; otherwise the
        // legal notice text is stored and 2003005 is posted. With a number, the service-locator
        // setting chooses 2003029 over 2003004. This is reached from replies and errors of the
        // sync-data request.
        if (!hasPhoneNumber())
        {
            if (ModuleConfig.isNoAuthMode())
            {
                putBoolean(noAuthId, true);
                postModelEvent(2003019);
            }
            else
            {
                putValue(legalNoticeId, ResourceManager.getInstance().getStringSource().getString(20005, "login"));
                postModelEvent(2003005);
            }
        }
        else if (ModuleConfig.isServiceLocatorEnabled())
        {
            Log2.log(0, getClass().getName(), "startFlow: hasServiceLocator");
            postModelEvent(2003029);
        }
        else
        {
            Log2.log(0, getClass().getName(), "startFlow: hasPtn");
            postModelEvent(2003004);
        }
    }

    /**
     * start the flow of entry.
     */
    final void start()
    {
        // Event 2003001 is the first step; every later step follows from commands handled in
        // handleCommand.
        postModelEvent(2003001);
    }

    @Override
    protected final void handleCommand(int eventId)
    {
        // The base handler runs first for every id; ids not listed below fall to the default
        // branch and do nothing more.
        super.handleCommand(eventId);

        switch (eventId)
        {
            case 4003001:
                // With authViewId set, the startup task is skipped and 2003031 is posted instead.
                if (getBooleanValue(authViewId))
                {
                    postModelEvent(2003031);
                }
                else
                {
                    sessionListener = new StartupTask(this);
                    // The task runs on pool 2, off the calling thread, and its reference is kept
                    // in sessionListener.
                    ThreadPools.getPool(2).submit(sessionListener);
                }
                break;
            case 4003003:
                // A signed-in user waits for a sync (2003007) when syncViewId is 0 and settings
                // are not yet synced, and otherwise goes straight to 2003013. The early returns
                // end the case just as break does. A user who is not signed in gets 2003012.
                if (MiscDao.getInstance().getBillingAccountDao().isSignedIn())
                {
                    int viewId = getInt(syncViewId);
                    boolean isSynced = MiscDao.getInstance().getSettings().isSynced();
                    if (viewId == 0 && !isSynced)
                    {
                        postModelEvent(2003007);
                        // SyncRequester receives this flow as listener, so the sync's outcome
                        // comes back through the callbacks below.
                        SyncRequester.startSync(this);
                        return;
                    }
                    else
                    {
                        postModelEvent(2003013);
                        return;
                    }
                }
                postModelEvent(2003012);
                break;
            case 4003004:
                AppLifecycleManager.getInstance().hideToBackground();
                break;
            case 4003006:
            {
                if (MiscDao.getInstance().getBillingAccountDao().isSignedIn())
                {
                    // The navigation feature is requested only for signed-in accounts, while the
                    // traffic proxy call below depends only on the service-locator setting.
                    requestNavigationFeature();
                }
                if (ModuleConfig.isServiceLocatorEnabled())
                {
                    ServerProxyFactory.createTrafficProxy(null, AppContext.getInstance().getConfig(), this)
                            .setValue("Navigation", "FEATURE_GET_AUTH_URL");
                }
                ResultListProxy combinationProxy = ServerProxyFactory.createAddressProxy(null,
                        AppContext.getInstance().getConfig(), this);
                // Resource types 11, 1, 7 and 6 go into one CombinationSyncResource request. Both
                // sub-requests are attached to the same combination proxy by setListener before
                // selectItem sends it.
                Vector resourceTypes = new Vector();
                resourceTypes.addElement(11);
                resourceTypes.addElement(1);
                resourceTypes.addElement(7);
                if (!"".equals(MiscDao.getInstance().getSettings().getAccountId()))
                {
                    MiscDao.getInstance().getSettings();
                }
                resourceTypes.addElement(6);
                ProtoFieldSizer syncResource = new ProtoFieldSizer("CombinationSyncResource",
                        (ProxyRequest) ServerProxyFactory.createLoginProxy(null, AppContext.getInstance().getConfig(), null));
                syncResource.items = new Vector();
                syncResource.items.addElement(resourceTypes);
                combinationProxy.setListener(syncResource);

                // A missing or non-numeric stored timestamp leaves 0 and prints the stack trace; a
                // null client setting string is sent as "".
                MiscSettings profile = MiscDao.getInstance().getSettings();
                long timestamp = 0L;
                try
                {
                    timestamp = Long.parseLong(profile.getTimestamp());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                String settingData = MiscDao.getInstance().getSettings().getClientSettingData();
                String clientSettingData = settingData == null ? "" : settingData;
                ProtoFieldSizer settingRequest = new ProtoFieldSizer("SyncClientSettingData",
                        (ProxyRequest) ServerProxyFactory.createVersionProxy(null, AppContext.getInstance().getConfig(), null));
                settingRequest.items = new Vector();
                settingRequest.items.addElement(clientSettingData);
                settingRequest.items.addElement(BoxingCache.valueOf(timestamp));
                combinationProxy.setListener(settingRequest);
                // The combined reply reaches onTransactionResult as a ResultListProxy and triggers the
                // preference sync.
                combinationProxy.selectItem(30000);
                // Send MIS logs
                sendMisLogs();
                break;
            }
            case 4003007:
            {
                // send syncservicelocator request
                if (ModuleConfig.isFirstLaunch())
                {
                    // On first launch, the navigation DAO's request data is sent through a login
                    // proxy with this flow as listener, so its reply or error reaches startFlow
                    // like the sync-data request.
                    ServerProxyFactory.createLoginProxy(null, AppContext.getInstance().getConfig(), this)
                            .onItems(MiscDao.getInstance().getNavigationDao().getRequestData(false));
                }

                // Get version info
                boolean needUpdate = false;
                ProxyConfigDao ds = MiscDao.getInstance().getProxyConfigDao();
                if (ds != null)
                {
                    // The stored serverUrl is passed as the old version and the resource version
                    // as the new one; isVersionUpdateNeeded returns false outright when the
                    // resource version is blank.
                    String serverSideVersion = ds.serverUrl;
                    String clientSideVersion = ds.getResourceVersion();
                    needUpdate = isVersionUpdateNeeded(serverSideVersion,
                            clientSideVersion);
                    String forceUpdateMode = ds.getUpdateMode();
                    boolean forceUpdate = false;
                    boolean offlineVersionMatched = false;

                    // Only update mode "FORCE" (any case, surrounding spaces ignored) keeps the
                    // update regardless of the offline check below.
                    if (forceUpdateMode != null && forceUpdateMode.trim().length() > 0)
                    {
                        if (forceUpdateMode.trim().equalsIgnoreCase("FORCE"))
                        {
                            forceUpdate = true;
                        }
                    }
                    if (!forceUpdate)
                    {
                        // Without force, a stored region equal to the resource version (trimmed,
                        // any case) cancels the update, e.g. region "2.1" and resource version
                        // "2.1 " match. Command 4003008 writes that region.
                        String currVersion = ds.region;
                        if (currVersion != null && clientSideVersion != null
                                && (currVersion.trim().equalsIgnoreCase(clientSideVersion.trim())))
                        {
                            offlineVersionMatched = true;
                        }
                    }
                    needUpdate = ((needUpdate) && (!offlineVersionMatched));
                }

                if (needUpdate)
                {
                    // 2003014 leads to the update step; otherwise 2003025 continues the entry.
                    postModelEvent(2003014);
                }
                else
                {
                    postModelEvent(2003025);

                    // the prompt-once flags stand apart from the settings, whose 4 is the guide tone
                    MiscSettings ms = MiscDao.getInstance().getSyncDao();

                    // Once the flag is stored and flushed, later passes skip the version-upgrade
                    // request while the flag stays set.
                    if (!ms.getBoolean(4))
                    {
                        // set version upgrade request
                        AppPlatform.getInstance().requestVersionUpgrade();
                        ms.putBoolean(4, true);
                        ms.store.flush();
                    }
                }

                break;
            }
            case 4003008:
            {
                ProxyConfigDao cs = MiscDao.getInstance().getProxyConfigDao();
                if (cs != null)
                {
                    String mspUrl = (cs == null) ? "" : cs.getResourceVersion();
                    // A non-blank resource version is copied into region, and into store key
                    // 600010 as bytes in the platform default charset, only when it differs. This
                    // region is what command 4003007 compares against to skip an update. The flush
                    // runs for any non-blank version.
                    if (mspUrl != null && mspUrl.trim().length() > 0)
                    {
                        if (mspUrl != null && !mspUrl.equals(cs.region))
                        {
                            cs.region = mspUrl;
                            cs.store.put(600010, mspUrl.getBytes());
                        }
                        cs.flush();
                    }
                }

                sendMisLogs();

                break;
            }
            case 4003009:
            {
                ProxyConfigDao cs2 = MiscDao.getInstance().getProxyConfigDao();
                if (cs2 != null)
                {
                    // A null port server leaves the telephony server unchanged.
                    String portServer = cs2.getPortServer();
                    if (portServer != null)
                    {
                        TelephonyManager2.instance.setServer(portServer);
                    }
                }
                break;
            }
            case 4003010:
                try
                {
                    // Opens the location settings through a native call and registers an
                    // EntryFlowListener, which restarts the flow on a restart or backlight-on
                    // update. The 1.5 s sleep blocks the thread handling this command, and any
                    // exception is only logged.
                    AppLifecycleManager.getInstance().dispatchNativeCall("LAUNCH_LOCATION_SETTING", null);
                    AppLifecycleManager.getInstance().addListener(new EntryFlowListener(this));
                    Thread.sleep(1500);
                }
                catch (Exception ex)
                {
                    Log2.logError(getClass().getName(), ex);
                }
                break;
            case 4003011:
                restartFlow();
                break;
            case 4003012:
                postModelEvent(2003016);
                break;
            case 4003013:
                // Unlike 4003003, this does not start a sync: it resets syncViewId to 0 and posts
                // 2003007 when settings are unsynced.
                if (MiscDao.getInstance().getSettings().isSynced())
                {
                    postModelEvent(2003013);
                }
                else
                {
                    putInt(syncViewId, 0);
                    postModelEvent(2003007);
                }
                break;
            case 4003015:
                // Calling shouldShowUpsell here counts a display whenever it returns true within a
                // capped trial.
                if (shouldShowUpsell())
                {
                    postModelEvent(2003017);
                }
                else
                {
                    postModelEvent(2003022);
                }
                break;
            case 4003016:
            {
                int viewId = getInt(syncViewId);
                boolean isSynced = MiscDao.getInstance().getSettings().isSynced();
                if (viewId == 0 && !isSynced)
                {
                    postModelEvent(2003007);
                    SyncRequester.startSync(this);
                }
                else
                {
                    postModelEvent(2003003);
                }
                break;
            }
            case 4003018:
            {
                // Marking the timing log lets sendMisLogs emit log 743 later; without a timing
                // log, only the request is sent.
                requestSyncData();
                TimingStatsLog timingLog = (TimingStatsLog) MisLogManager.getInstance().getLastLog(400);
                if (timingLog != null)
                {
                    timingLog.syncDataRequested = true;
                }
                break;
            }
            case 4003020:
                // Location tracking starts only for signed-in accounts.
                if (MiscDao.getInstance().getBillingAccountDao().isSignedIn())
                {
                    LocationService.getInstance().start();
                    postModelEvent(2003013);
                }
                else
                {
                    postModelEvent(2003012);
                }
                break;

            case 4003021:
                // Mirrors startFlow, but posts 2003006 for a phone number without service locator
                // and 2003002 when no number is found.
                if (hasPhoneNumber())
                {
                    if (ModuleConfig.isServiceLocatorEnabled())
                    {
                        Log2.log(0, getClass().getName(), "startFlow: hasServiceLocator");
                        postModelEvent(2003029);
                    }
                    else
                    {
                        Log2.log(0, getClass().getName(), "startFlow: hasPtn");
                        postModelEvent(2003006);
                    }
                }
                else
                {
                    Log2.log(0, getClass().getName(), "startFlow: sync service locator");
                    postModelEvent(2003002);
                }
                break;

            case 4003022:
                // A changed phone number wipes all stored data and resets the sync state, the same
                // as a server logout.
                if (isPhoneNumberChanged())
                {
                    MiscDao.clearAll();
                    resetSyncState();
                }
                break;

            case 4003023:
            {
                MiscSettings as = MiscDao.getInstance().getSettings();

                // firstLaunch starts false. While it is true, flag 1040 and the update check are
                // both skipped.
                if (!firstLaunch)
                {
                    firstLaunch = as.getBoolean(1040);
                }

                // Example: the first call, with setting 1040 false and the package installed,
                // posts 2003026. Any later call on this instance posts 2003027 because the field
                // is now true. When 1040 is true, 2003027 is posted at once.
                if (!firstLaunch)
                {
                    firstLaunch = true;

                    // The installed-package check happens only on that first pass.
                    if (AppPlatform.getInstance().isPackageInstalled("com.fenvovel.app.android"))
                    {
                        postModelEvent(2003026);
                        break;
                    }
                }
                postModelEvent(2003027);

                break;
            }
            case 4003024:
                // Setting exitAppId and registering this listener let onUpdated post 2003028 when
                // the app resumes after uninstallPackage.
                putBoolean(exitAppId, true);
                AppLifecycleManager.getInstance().addListener(this);
                AppPlatform.getInstance().uninstallPackage("com.fenvovel.app.android");
                break;
            case 4003025:
                // Under authViewId, the phone-change check and data wipe are skipped.
                if (!getBooleanValue(authViewId) && isPhoneNumberChanged())
                {
                    MiscDao.clearAll();
                    resetSyncState();
                }

                if (ModuleConfig.isWlanAuthRequired())
                {
                    // show check in request and check for the result of check in
                    String resource = ResourceManager.getInstance().getStringSource().getString(95013, "entry");
                    // The first message carries no attempt number; retry messages from
                    // handleAuthRequest add it. The counter is zeroed so this round gets the full
                    // four retries.
                    String msg = resource;
                    putValue(fifthMenuId, msg);
                    retryCount = 0;
                    WlanAuthRequestDispatcher.getInstance().requestToken(this, true);
                }
                else
                {
                    // Without WLAN auth, check-in is skipped by posting the same event that a
                    // found session id posts.
                    postModelEvent(2003035);
                }
                break;
            case 4003026:
                if (ModuleConfig.isWlanAuthRequired())
                {
                    // show check in request and check for the result of check in
                    String resource = ResourceManager.getInstance().getStringSource().getString(95015, "entry");
                    String msg = resource;
                    putValue(fifthMenuId, msg);
                    retryCount = 0;
                    WlanAuthRequestDispatcher.getInstance().requestSessionId(this);
                }
                else
                {
                    postModelEvent(2003035);
                }
                break;
            case 4003027:
            {
                String alertMsg = "";
                // resultViewId values 1 to 3 pick a message; any other value shows an empty one.
                switch (getInt(resultViewId))
                {
                    case 1:
                        alertMsg = ResourceManager.getInstance().getStringSource().getString(95010, "entry");
                        break;

                    case 2:
                        alertMsg = ResourceManager.getInstance().getStringSource().getString(95011, "entry");
                        break;
                    case 3:
                        alertMsg = ResourceManager.getInstance().getStringSource().getString(95012, "entry");
                        break;
                    default:
                        alertMsg = "";
                        break;
                }
                putValue(fifthMenuId, alertMsg);
                postModelEvent(2003037);
                break;
            }
            case 4003028:
            {
                MiscSettings as2 = MiscDao.getInstance().getSettings();
                boolean isPromptAsked = as2.getBoolean(1042);
                // Example: traffic reports enabled, no newer version, prompt 1042 not yet asked,
                // and usable regions matching local ones give isPrompt true and 2003038. With
                // traffic reports disabled, the result is always 2003039.
                boolean hasTNmap = RegionDataManager.getInstance().hasUsableRegions()
                        && RegionDataManager.getInstance().hasMatchingLocalRegions();
                boolean isPromptReady = RegionDataManager.getInstance().hasNewerVersion();

                boolean isPrompt = (MiscDao.getInstance().getBillingAccountDao().isTrafficReportEnabled()
                        && (isPromptReady || (!isPromptAsked && hasTNmap)));

                if (isPrompt)
                {
                    postModelEvent(2003038);
                }
                else
                {
                    postModelEvent(2003039);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected final void onTransactionResult(ProxyRequest request, String responseCode)
    {
        // The first matching type decides the branch, so a request implementing several of these
        // types is handled only by the earliest check.
        if (request instanceof ItemListListener)
        {
            startFlow();
        }
        else if (request instanceof TextListener)
        {
            // A set isReady flag on this reply is handled as a logout, which wipes data before the
            // map licenses are refreshed.
            boolean isLogout = ((TextListener) request).isReady();
            if (isLogout)
            {
                handleLogout();
            }

            // Update the map licenses info for GLView license verification.
            String[] licenses = ((MiscDao) MiscDao.getInstance()).getMapLicenseDao().getLicenses();
            if (licenses != null)
            {
                MicroEngineJNI.updateMapLicenses(licenses);
            }
        }
        else if (request instanceof LogSink)
        {
            // Missing keys give null from the Hashtable, and those nulls go to put as they are;
            // the profile is saved once after all four fields.
            Hashtable props = ((LogSink) request).getParams();
            if (props != null)
            {
                String first = (String) props.get("FIRSTNAME");
                String lastname = (String) props.get("LASTNAME");
                String email = (String) props.get("EMAIL");
                String userName = (String) props.get("USERNAME");
                MiscSettings prof = MiscDao.getInstance().getSettings();

                prof.put(25, first);
                prof.put(26, lastname);
                prof.put(24, email);
                prof.put(120, userName);
                prof.save();
            }
        }
        else if (request instanceof UserSettingsProxy)
        {
            UserSettingsProxy usp = (UserSettingsProxy) request;
            // Only the success key with a non-empty URL starts the MSP check, whose reply or
            // network error then requests the navigation feature. Any other key requests the
            // feature at once.
            if ("GET_MSP_URL_SUCCESS".equals(usp.getKey()))
            {
                String mspUrl = usp.getValue();
                if (mspUrl != null && mspUrl.length() > 0)
                {
                    new MspCheckRequest(mspUrl, this).execute();
                }
            }
            else
            {
                requestNavigationFeature();
            }
        }
        else if (request instanceof WlanAuthHeaders)
        {
            handleAuthRequest((WlanAuthHeaders) request);
        }
        else if (request instanceof MspCheckRequest)
        {
            requestNavigationFeature();
        }
        else if (request instanceof ResultListProxy)
        {
            // This is the reply of the combination request from command 4003006; the preference
            // sync starts with an empty table and this flow as listener.
            SyncRequester.syncPreferences(new Hashtable(), (byte) 0, this);
        }
    }

    /**
     * 
     * @see com.fenvovel.app.ServerListListener#onLoaded(java.lang.String[])
     */
    @Override
    public final void onLoaded(String[] data)
    {
    }

    /**
     * Restart the flow of entry.
     */
    final void restartFlow()
    {
        // When startId is set, the thread waits 2 s before re-running; an interrupt is only logged
        // and the flow continues.
        if (getBooleanValue(startId))
            try
            {
                Thread.sleep(2000);
            }
            catch (InterruptedException e1)
            {
                Log2.logError(getClass().getName(), e1);
            }
        // No-auth mode wins even when a phone number is present. noAuthId is cleared here, whereas
        // startFlow sets it for the same event 2003019.
        if (ModuleConfig.isNoAuthMode())
        {
            putBoolean(noAuthId, false);
            putBoolean(settingsViewId, ModuleConfig.showSettings);
            postModelEvent(2003019);
        }
        else if (hasPhoneNumber())
        {
            Log2.log(0, getClass().getName(), "startFlow: hasServiceLocator");
            boolean hasNumber = false;
            // A changed number wipes the data, so the flow continues as for an account with no
            // stored billing id.
            if (isPhoneNumberChanged())
            {
                MiscDao.clearAll();
                resetSyncState();

                hasNumber = false;
            }
            else
            {
                // A non-blank stored billing id sends the flow to the signed-in and upsell checks
                // below.
                String clientPin = MiscDao.getInstance().getBillingAccountDao().getBillingId();
                if (clientPin != null && clientPin.trim().length() > 0)
                {
                    hasNumber = true;
                }
                else
                {
                    hasNumber = false;
                }
            }
            if (hasNumber)
            {
                Log2.log(0, getClass().getName(), "startFlow: hasPtn");
                if (MiscDao.getInstance().getBillingAccountDao().isSignedIn()) // signed in
                {
                    // The upsell check here also counts a display when it returns true within a
                    // capped trial.
                    if (shouldShowUpsell())
                    {
                        postModelEvent(2003017);
                    }
                    else
                    {
                        postModelEvent(2003018);
                    }
                }
                else
                {
                    postModelEvent(2003006);
                }
            }
            else
            {
                // Without service locator, DimProvider is restarted before 2003006, whether the
                // billing id was missing or the account was just wiped.
                if (!ModuleConfig.isServiceLocatorEnabled())
                {
                    DimProvider.getInstance().restart();
                }
                postModelEvent(2003006);
            }

        }
        else
        {
            Log2.log(0, getClass().getName(), "startFlow: sync service locator");

            // With no phone number, 2003002 is posted and sync data is requested; the reply or its
            // errors lead to startFlow.
            postModelEvent(2003002);

            requestSyncData();
            TimingStatsLog timingLog = (TimingStatsLog) MisLogManager.getInstance().getLastLog(400);
            if (timingLog != null)
            {
                timingLog.syncDataRequested = true;
            }
        }
    }

    /**
     * @see com.fenvovel.app.ServerListListener#onUpdated(java.lang.String[])
     */
    @Override
    public final void onUpdated(String[] data)
    {
        // Only an "ACTIVIATE_TYPE_RESUME" update matters: in state 2002 with exitAppId set by
        // command 4003024 it posts 2003028. The listener is removed on any resume, so this runs
        // once per registration.
        if (data != null && data.length > 0)
        {
            if (data[0] != null)
            {
                if ("ACTIVIATE_TYPE_RESUME".equals(data[0]))
                {
                    if (currentState == 2002 && getBooleanValue(exitAppId))
                    {
                        postModelEvent(2003028);
                    }
                    AppLifecycleManager.getInstance().removeListener(this);
                }
            }
        }
    }

    @Override
    public final void networkError(ProxyRequest request, byte replyCode)
    {
        // A failed sync-data request still continues through startFlow, and MSP or settings
        // failures still request the navigation feature. TimeListener failures are dropped without
        // reaching the base handler, and everything else goes to EntryErrorHandler.
        if (request instanceof ItemListListener)
        {
            startFlow();
        }
        else if (request instanceof MspCheckRequest || request instanceof UserSettingsProxy)
        {
            requestNavigationFeature();
        }
        else if (request instanceof TimeListener)
        {
            // Nothing to do for this request.
        }
        else if (request instanceof WlanAuthHeaders)
        {
            // This counts as a failed attempt unless the session already holds the value, since
            // handleAuthRequest reads the stored session.
            handleAuthRequest((WlanAuthHeaders) request);
        }
        else
            super.networkError(request, replyCode);
    }

    @Override
    public final void transactionError(ProxyRequest request)
    {
        // Differs from networkError as follows: preference-sync errors are dropped, logout flags
        // are honoured, and MspCheckRequest errors are not special-cased, so they reach the base
        // handler.
        if (request instanceof ItemListListener)
        {
            startFlow();
        }
        else if (request instanceof LogSink && "SyncPreference".equals(request.getLocale()))
        {
            // Errors of the preference sync are ignored.
        }
        else if (request instanceof UserSettingsProxy)
        {
            requestNavigationFeature();
        }
        else if (request instanceof TextListener)
        {
            boolean isLogout = ((TextListener) request).isReady();
            // A transaction error still honours a logout flag, but unlike onTransactionResult it does not
            // update map licenses.
            if (isLogout)
            {
                handleLogout();
            }
        }
        else if (request instanceof WlanAuthHeaders)
        {
            handleAuthRequest((WlanAuthHeaders) request);
        }
        else
            super.transactionError(request);
    }
}
