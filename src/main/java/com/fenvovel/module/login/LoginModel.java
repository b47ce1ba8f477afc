/*
 * Drives the login flow as a TransactionHandler. handleCommand turns each action id into one of
 * three things: checks on stored or typed PTN and PIN values, a server request, or a model event
 * for the view. Replies come back through onTransactionResult, networkError and transactionError.
 * These store returned credentials in the MiscDao session and mandatory profile and post the next
 * event. State is shared through those two stores and through values under the ERROR_CODE_* keys
 * and mvcId31, which carries error text for the view. After a login that sends follow-up requests,
 * five step flags gate the continuation: each flag is cleared before its request goes out and set
 * when it finishes either way, and only the completion that finds all set posts the continue
 * event.
 */
package com.fenvovel.module.login;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.NavServiceHolder;
import com.fenvovel.app.android.jni.MicroEngineJNI;
import com.fenvovel.comm.Url;
import com.fenvovel.data.cache.ViewCache;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.MandatoryDataDao;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.HistoryRequest;
import com.fenvovel.data.serverproxy.impl.ItemListListener;
import com.fenvovel.data.serverproxy.impl.LogSink;
import com.fenvovel.data.serverproxy.impl.LoginRequest;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.data.serverproxy.impl.TextListener;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.TimingStatsLog;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.entry.DimProvider;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.module.mapdatamanager.RegionDataManager;
import com.fenvovel.module.oneboxsearch.DefaultCityListener;
import com.fenvovel.module.sync.SyncRequester;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.navservice.ServiceConfig;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.OperatorInfo;
import com.fenvovel.telephony.TelephonyManager2;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.util.BoxingCache;

import java.util.Hashtable;
import java.util.Vector;

class LoginModel extends TransactionHandler implements LoginCommands {
    /**
     * One flag per step of a login batch: 0 the login itself, 1 the history request, and 2 to 4
     * the ItemListListener, LogSink and TextListener requests. All start true, so the gate in
     * allStepsDone stays open until a flow clears the flags for the requests it is about to send.
     */
    private boolean[] stepStates = { true, true, true, true, true };

    /**
     * Clearing any flag also resets proceedPosted, so the continue event can be posted once more
     * when the new batch completes; setting a flag leaves proceedPosted alone. Uses the model's
     * monitor, the same lock allStepsDone and proceedIfReady hold.
     */
    private synchronized void setStepDone(int step, boolean done) {
        stepStates[step] = done;
        if (!done) {
            proceedPosted = false;
        }
    }

    // set once the continue event has been posted for the current set of pending steps
    private boolean proceedPosted = false;

    // lets the helper tasks of this package post events
    void postEventFromTask(int eventId) {
        postModelEvent(eventId);
    }

    /**
     * Runs ShowTimedMessageTask on the UI thread; that task stores the message with a display time
     * under ERROR_CODE_6 and posts event 2027021.
     */
    private void showTimedMessage(String message, long delayMillis) {
        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new ShowTimedMessageTask(this, message, 3000L));
    }

    /**
     * Logs in with a typed PTN and PIN, or empty strings for an automatic login, tagged with
     * purpose. The arguments sit in the profile only around the loginWithMode call. Afterwards
     * phone is reset to the session PTN and pin to empty, so those values are saved, not the
     * arguments.
     */
    private void loginWithPtn(String ptn, String ptnPin, String purpose) {
        // get and update operator info
        OperatorInfo oInfo;
        // The region comes from the current operator when one is reported; otherwise the session
        // keeps its previous region.
        if ((oInfo = TelephonyManager2.instance.getOperatorInfo()) != null) {
            MiscDao.getInstance().getSession().setRegion(oInfo.primary);
        }
        MiscDao.getInstance().getMandatoryDao().mandatoryData.profile.phone = ptn;
        MiscDao.getInstance().getMandatoryDao().mandatoryData.profile.pin = ptnPin;
        // The model passes itself in; LoginRequest replies are handled in the callbacks further
        // down.
        LoginRequest loginReq = ServerProxyFactory.createNavigationProxy(null, AppContext.getInstance().getConfig(), this);
        // The boolean from setting 1032 is passed as the first argument of loginWithMode and
        // logged as needHttpsLoginRequest.
        boolean https = MiscDao.getInstance().getSettings().getBoolean(1032);
        Log2.log(0, getClass().getName(), "Login PTN " + ptn + ", needHttpsLoginRequest: " + https);
        loginReq.loginWithMode(https, "", purpose);
        // reset ptn in profile store
        String realPtn = MiscDao.getInstance().getSession().getPtn();
        MiscDao.getInstance().getMandatoryDao().mandatoryData.profile.phone = realPtn;
        MiscDao.getInstance().getMandatoryDao().mandatoryData.profile.pin = "";
        // Persist the PTN in profile store
        MiscDao.getInstance().getMandatoryDao().saveMandatoryData();
        MiscDao.getInstance().getSession().save();
    }

    /**
     * Blanks userId, carrier, pin and token and saves. phone and ptnType are kept, so a caller
     * that needs a fresh phone value sets it afterwards, as performLogin and command 4027008 do.
     */
    protected static void clearUserProfile() {
        MandatoryDataDao mDao = MiscDao.getInstance().getMandatoryDao();
        mDao.mandatoryData.profile.userId   = "";
        mDao.mandatoryData.profile.carrier  = "";
        mDao.mandatoryData.profile.pin      = "";
        mDao.mandatoryData.profile.token    = "";
        mDao.saveMandatoryData();
    }

    /**
     * True only for a non-null string made entirely of ASCII digits. The trim only rejects blank
     * input, so spaces still fail the digit loop. For example, "5551234567" gives true, while "
     * 5551234567" and "555-1234" give false.
     */
    private static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        if (str.trim().length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch < '0' || ch > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every one of the five flags is set, which is also the initial state.
     */
    private synchronized boolean allStepsDone() {
        for (boolean stepDone : stepStates) {
            if (!stepDone) {
                return false;
            }
        }
        return true;
    }

    /**
     * Length used for PTN input checks and for trimming operator numbers: 11 in a long-PTN region,
     * 10 otherwise.
     */
    private static int pinLength() {
        return ModuleConfig.isLongPtnRegion() ? 11 : 10;
    }

    /**
     * Posts 2027023 at most once per batch of cleared steps. The check and the proceedPosted
     * update happen together under the lock, so two replies finishing together cannot both post;
     * the post itself runs outside the lock. Example: flags are {true, true, false, true, true}
     * and the ItemListListener reply sets index 2. All flags are now set, so proceedPosted flips
     * to true and the event is posted. A later completion in the same batch finds proceedPosted
     * set and posts nothing.
     */
    private void proceedIfReady() {
        boolean post;
        synchronized (this) {
            post = allStepsDone() && !proceedPosted;
            if (post) {
                proceedPosted = true;
            }
        }
        if (post) {
            postModelEvent(2027023);
        }
    }

    /**
     * Posts 2027002 when every step flag is set. Unlike proceedIfReady it neither reads nor sets
     * proceedPosted, so each call that finds all flags set posts again.
     */
    private void proceedToFallback() {
        if (allStepsDone()) {
            postModelEvent(2027002);
        }
    }

    /**
     * Called from command 4027011 right after the location request. With mvcId95 set, a session
     * PTN type of 10 or 14 puts the session PTN under ERROR_CODE_3 and posts 2027024; any other
     * type posts 2027018. Without it, type -1 posts 2027001 and type 12 posts 2027022. For every
     * other type, setting 1039 chooses 2027001 when true or 2027002 when false.
     */
    protected void decideInitialScreen() {
        boolean set;

        if (getBooleanValue(mvcId95)) {
            int ptnType = MiscDao.getInstance().getSession().getPtnType();
            set = ptnType == 10 || ptnType == 14;
            if (set) {
                putValue(ERROR_CODE_3, MiscDao.getInstance().getSession().getPtn());
                postModelEvent(2027024);
            } else {
                postModelEvent(2027018);
            }
        } else {
            switch (MiscDao.getInstance().getSession().getPtnType()) {
                case -1:
                    postModelEvent(2027001);

                    break;
                case 12:
                    postModelEvent(2027022);

                    break;
                default:
                    set = MiscDao.getInstance().getSettings().getBoolean(1039);
                    if (set) {
                        postModelEvent(2027001);
                    } else {
                        postModelEvent(2027002);
                    }
            }
        }
    }

    /**
     * Dispatches a view action id; unknown ids are ignored. Most cases either validate what the
     * view put under ERROR_CODE_2 to ERROR_CODE_5 and post a follow-up event, or start a server
     * request whose reply arrives in the callbacks below. Error text for the view goes under
     * mvcId31 before the matching error event is posted.
     */
    @Override
    protected void handleCommand(int actionId) {
        LoginRequest loginReq = null;
        String smsPtn = null;
        String ptnType = null;
        String ptnPin = null;
        String pin = null;

        switch (actionId) {
            // Resolves a PTN from, in order, the session, the Dim provider and the operator
            // string. The operator string is used only while the telephony service reports not in
            // service. A value starting with "00000" counts as none.
            case 4027001:
                ptnType = MiscDao.getInstance().getSession().getPtn();

                if ((ptnType == null) || (ptnType.length() == 0)) {
                    ptnType = DimProvider.getInstance().getPtn();
                }

                if (((ptnType == null) || (ptnType.length() == 0)) && (!TelephonyManager2.instance.getServiceState()
                        .inService)) {
                    ptnType = TelephonyManager2.instance.getOperator();
                }

                if ((ptnType == null) || (ptnType.startsWith("00000"))) {
                    ptnType = "";
                }

                // The profile's stored PTN type; "2" sends the flow into the same branch as a
                // missing PTN, even when a PTN was found.
                pin = MiscDao.getInstance().getMandatoryDao().mandatoryData.profile.ptnType;

                if ((ptnType == null) || (ptnType.length() == 0) || ("2".equalsIgnoreCase(pin))) {
                    if (DimProvider.getInstance().isAllowFallback()) {
                        postModelEvent(2027007);
                    } else {
                        ptnPin = ResourceManager.getInstance().getStringSource().getString(20013, "login");
                        putValue(mvcId31, ptnPin);
                        postModelEvent(2027006);
                    }
                } else {
                    postModelEvent(2027003);
                }

                break;
            case 4027002:
                // Login with an empty pin, then stamps trafficIn with the current time on the log
                // returned by getLastLog(400).
                performLogin("");
                ((TimingStatsLog) MisLogManager.getInstance().getLastLog(400)).trafficIn =
                        System.currentTimeMillis();

                break;
            case 4027003:
                // ERROR_CODE_1 is also where transactionError stores a failed login's message;
                // whatever is there is passed to requestPurchase.
                loginReq = ServerProxyFactory
                        .createNavigationProxy(null, AppContext.getInstance().getConfig(), this);
                smsPtn = getString(ERROR_CODE_1);

                loginReq.requestPurchase(smsPtn);

                break;
            case 4027004:
                // Establishes a PTN and its type, then starts the navigation service. A session
                // PTN is reused with the type already in the profile. Otherwise the sources are
                // tried in order: typed input, then the Dim provider's PTN, then the operator
                // number when fallback is allowed.
                ptnType = MiscDao.getInstance().getSession().getPtn();

                if ((ptnType != null) && (ptnType.length() != 0)) {
                    ptnPin = ptnType;
                    ptnType = MiscDao.getInstance().getMandatoryDao().mandatoryData.profile.ptnType;
                } else {
                    Log2.log(0, getClass().getName(), "Dim isAllowFallback: " + DimProvider
                            .getInstance().isAllowFallback());

                    Log2.log(0, getClass().getName(), "Dim isPtnEncrypted: " + DimProvider
                            .getInstance().isPtnEncrypted());

                    Log2.log(0, getClass().getName(), "Dim PTN: " + DimProvider.getInstance()
                            .getPtn());

                    ptnPin = getString(ERROR_CODE_2);

                    // Typed input at least pinLength() long after trimming is taken as type "2".
                    // Shorter input shows error 20013 via 2027006, and the break leaves the whole
                    // case early.
                    if ((ptnPin != null) && (ptnPin.trim().length() > 0)) {
                        int minLength = pinLength();

                        if (ptnPin.trim().length() >= minLength) {
                            ptnType = "2";
                        } else {
                            pin = ResourceManager.getInstance().getStringSource().getString(20013, "login");

                            putValue(mvcId31, pin);
                            postModelEvent(2027006);

                            break;
                        }
                    } else if ((DimProvider.getInstance().getPtn() != null) && (DimProvider.getInstance().getPtn()
                            .length() > 0)) {
                        ptnPin = DimProvider.getInstance().getPtn();

                        // A Dim PTN gets type "0" when the provider marks it encrypted, "1"
                        // otherwise.
                        if (DimProvider.getInstance().isPtnEncrypted()) {
                            ptnType = "0";
                        } else {
                            ptnType = "1";
                        }
                    } else if (DimProvider.getInstance().isAllowFallback()) {
                        // The operator value is kept only when it does not start with "00000" and
                        // the telephony service reports not in service; otherwise it becomes
                        // empty.
                        ptnPin = TelephonyManager2.instance.getOperator();

                        if ((ptnPin == null) || (ptnPin.startsWith("00000"))) {
                            ptnPin = "";
                        }

                        if (TelephonyManager2.instance.getServiceState().inService) {
                            ptnPin = "";
                        }

                        // A longer operator number keeps only its last pinLength() characters. For
                        // example, a 13-character value with pinLength() 10 keeps the substring
                        // from index 3.
                        int minLength = pinLength();

                        if ((ptnPin != null) && (ptnPin.length() > minLength)) {
                            ptnPin = ptnPin.substring(ptnPin.length() - minLength);
                        }

                        if ((ptnPin != null) && (ptnPin.length() > 0)) {
                            ptnType = "1";
                        } else {
                            // ptnType still holds the session value here, which is null or empty
                            // in this outer branch. So ptnPin becomes null or empty and is caught
                            // by the check after the chain.
                            ptnPin = ptnType;
                            ptnType = "2";
                        }
                    } else {
                        // Same outcome as above: no Dim PTN and no fallback leaves ptnPin null or
                        // empty.
                        ptnPin = ptnType;
                        ptnType = "2";
                    }
                }

                // No PTN from any source: if fallback is allowed, posts 2027007; otherwise posts
                // error 20013 with 2027015.
                if ((ptnPin == null) || (ptnPin.length() == 0)) {
                    if (DimProvider.getInstance().isAllowFallback()) {
                        postModelEvent(2027007);
                    } else {
                        ptnType = ResourceManager.getInstance().getStringSource().getString(20013, "login");

                        putValue(mvcId31, ptnType);
                        postModelEvent(2027015);
                    }
                } else {
                    // A PTN was found: region, PTN and type are saved before the navigation
                    // service starts.
                    MandatoryDataDao mDao = MiscDao.getInstance().getMandatoryDao();
                    OperatorInfo operator = TelephonyManager2.instance.getOperatorInfo();
                    if (operator != null) {
                        MiscDao.getInstance().getSession().setRegion(operator.primary);
                    }
                    MiscDao.getInstance().getSession().setPtn(ptnPin);
                    MiscDao.getInstance().getSession().save();
                    mDao.mandatoryData.profile.ptnType = ptnType;
                    mDao.saveMandatoryData();
                    Log2.log(0, getClass().getName(), "ptn: " + ptnPin);
                    Log2.log(0, getClass().getName(), "ptn type: " + ptnType);

                    // A server URL is set only when the locator has an entry with a host. It is a
                    // plain HTTP address built from that host and port; otherwise no URL is set on
                    // the config.
                    ServiceConfig config = new ServiceConfig();
                    Url url = AppContext.getInstance().getConfig().getServiceLocator().getUrl("SyncServiceLocator");

                    if ((url != null) && (url.host != null)) {
                        config.setServerUrl("http" + "://" + url.host + ":" + url.port + "/resource-cserver/fenvovel" +
                                "-server-pb");
                    }

                    config.setForeground(true);
                    NavServiceHolder.getNavService().start(config);

                    // Posts 2027011 only when the type is anything but "0" and the carrier equals
                    // the string checked here; every other combination posts 2027012.
                    if ((!ptnType.equals("0")) && ("cingular".equals(ModuleConfig.carrier))) {
                        postModelEvent(2027011);
                    } else {
                        postModelEvent(2027012);
                    }
                }

                break;
            case 4027005:
                // Asks the server for a forgotten PIN; a status 0 reply with locale forgetPin runs
                // ForgetPinTask.
                ServerProxyFactory.createNavigationProxy(null, AppContext.getInstance().getConfig(), this)
                        .requestForgetPin();

                break;
            case 4027007:
                // Marks the Dim provider active in the session before checking on it. Event
                // 2027010 follows in both branches. It is posted at once when the provider is
                // idle. Otherwise 2027009 is posted first, and ProviderWaitTask posts 2027010 from
                // its own thread once the provider finishes.
                MiscDao.getInstance().getSession().setDimActive(true);
                MiscDao.getInstance().getSession().save();

                Log2.log(0, getClass().getName(), "is Dim Provider running: " + DimProvider
                        .getInstance().isInProgress());

                if (DimProvider.getInstance().isInProgress()) {
                    postModelEvent(2027009);

                    // waiting for the further event
                    (new Thread(new ProviderWaitTask(this))).start();
                } else {
                    postModelEvent(2027010);
                }

                break;
            case 4027008:
                // Clears the profile and copies the session PTN into phone before the
                // verification-code request. A status 0 reply with locale SendPTNVerificationCode
                // runs SendPtnCodeTask.
                clearUserProfile();
                smsPtn = MiscDao.getInstance().getSession().getPtn();
                MiscDao.getInstance().getMandatoryDao().mandatoryData.profile.phone = smsPtn;
                MiscDao.getInstance().getMandatoryDao().saveMandatoryData();
                ServerProxyFactory.createNavigationProxy(null, AppContext.getInstance().getConfig(), this).requestVerificationCode();

                break;
            case 4027009:
                // Empty input posts 2027016 in a long-PTN region, else error 20020 with 2027013.
                // Any non-blank input passes without a length check: the profile type becomes "2"
                // and 2027012 is posted. The input itself is not stored by this case.
                ptnPin = getString(ERROR_CODE_2);

                if ((ptnPin == null) || (ptnPin.trim().length() == 0)) {
                    if (ModuleConfig.isLongPtnRegion()) {
                        postModelEvent(2027016);
                    } else {
                        smsPtn = ResourceManager.getInstance().getStringSource().getString(20020, "login");

                        putValue(mvcId31, smsPtn);
                        postModelEvent(2027013);
                    }
                } else {
                    MandatoryDataDao mDao = MiscDao.getInstance().getMandatoryDao();
                    mDao.mandatoryData.profile.ptnType = "2";
                    mDao.saveMandatoryData();
                    postModelEvent(2027012);
                }

                break;
            case 4027010:
                // Full login with the value under ERROR_CODE_2 as pin.
                performLogin(getString(ERROR_CODE_2));

                break;
            case 4027011:
                // DefaultCityListener receives the location results; decideInitialScreen then
                // picks the next event.
                LocationService.getInstance().requestLocations(
                        LocationService.defaultMaxAge,
                        LocationService.defaultTimeout,
                        100000L,
                        DefaultCityListener.getInstance(),
                        3,
                        1);
                decideInitialScreen();

                break;
            case 4027012:
                // pinLength() goes through a string and back, so the comparison is against 10 or
                // 11. Input that is long enough after trimming must also pass isNumeric on the
                // untrimmed string to post 2027003; otherwise error 20013 with 2027006.
                smsPtn = getString(ERROR_CODE_2);
                pin = Integer.toString(pinLength());
                if (smsPtn != null && smsPtn.trim().length() >= Integer.parseInt(pin)) {
                    if (isNumeric(smsPtn)) {
                        postModelEvent(2027003);
                    } else {
                        pin = ResourceManager.getInstance().getStringSource().getString(20013, "login");
                        putValue(mvcId31, pin);
                        postModelEvent(2027006);
                    }
                } else {
                    // The condition reads as (non-empty input) or (not a long-PTN region). So
                    // 20024 appears only for null or empty input in a long-PTN region, and every
                    // other short input gets 20013. For example, "12345" gets 20013 anywhere, and
                    // "" in a 10-digit region also gets 20013.
                    if (smsPtn != null && smsPtn.length() != 0 || !ModuleConfig.isLongPtnRegion()) {
                        pin = ResourceManager.getInstance().getStringSource().getString(20013, "login");
                    } else {
                        pin = ResourceManager.getInstance().getStringSource().getString(20024, "login");
                    }
                    putValue(mvcId31, pin);
                    postModelEvent(2027006);
                }

                break;
            case 4027014:
                // Both flags are cleared before either request goes out, so whichever reply
                // arrives first still finds the other flag unset. The automatic login passes empty
                // PTN and PIN. The history proxy gets the last sync time read with false.
                setStepDone(0, false);
                setStepDone(1, false);
                loginWithPtn("", "", "AUTO_LOGIN");

                ServerProxyFactory.createHistoryProxy(null, AppContext.getInstance().getConfig(), this)
                        .onTime(MiscDao.getInstance().getSyncDao().getLastSyncTime(false));

                break;
            case 4027015:
                performLogin("");

                break;
            case 4027018:
                // The typed PTN must be exactly 11 characters and the PIN exactly 4 before 2027019
                // is posted. Each failure shows its own timed message, 20037 or 20038.
                pin = getString(ERROR_CODE_3);

                if ((pin == null) || (pin.length() != 11)) {
                    showTimedMessage(ResourceManager.getInstance().getStringSource().getString(20037, "login"), 3000);
                } else {
                    pin = getString(ERROR_CODE_4);

                    if ((pin == null) || (pin.length() != 4)) {
                        showTimedMessage(ResourceManager.getInstance().getStringSource().getString(20038, "login"), 3000);
                    } else {
                        postModelEvent(2027019);
                    }
                }

                break;
            case 4027019:
                // Same length checks as 4027018. Then the PIN under ERROR_CODE_4 must equal
                // ERROR_CODE_5 ignoring case; a null ERROR_CODE_5 also fails, with message 20039.
                pin = getString(ERROR_CODE_3);

                if ((pin == null) || (pin.length() != 11)) {
                    showTimedMessage(ResourceManager.getInstance().getStringSource().getString(20037, "login"), 3000);
                } else {
                    pin = getString(ERROR_CODE_4);

                    if ((pin == null) || (pin.length() != 4)) {
                        showTimedMessage(ResourceManager.getInstance().getStringSource().getString(20038, "login"), 3000);
                    } else {
                        smsPtn = getString(ERROR_CODE_5);

                        if ((smsPtn != null) && (smsPtn.equalsIgnoreCase(pin))) {
                            postModelEvent(2027020);
                        } else {
                            showTimedMessage(ResourceManager.getInstance().getStringSource().getString(20039, "login"), 3000);
                        }
                    }
                }

                break;
            case 4027020:
                // Formal login with the typed PTN and PIN; 4027021 does the same with purpose
                // REGISTER.
                loginWithPtn(getString(ERROR_CODE_3), getString(ERROR_CODE_4), "FORMAL_LOGIN");

                break;
            case 4027021:
                loginWithPtn(getString(ERROR_CODE_3), getString(ERROR_CODE_4), "REGISTER");

                break;
            case 4027022:
                // Re-checks the session PTN type: -1 posts 2027022, any other type posts 2027002.
                if (MiscDao.getInstance().getSession().getPtnType() == -1) {
                    postModelEvent(2027022);
                } else {
                    postModelEvent(2027002);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Handles successful replies. LoginRequest replies branch first on status, then on the
     * request's locale string. The other request types mark their step done and then try the gate;
     * TextListener also loads map licenses first.
     */
    @Override
    protected void onTransactionResult(ProxyRequest request, String volatileData) {
        if ((request instanceof LoginRequest)) {
            LoginRequest hRequest = (LoginRequest) request;

            // Status 3000 puts error string 20020 under mvcId31 and posts 2001001. Statuses other
            // than 3000 and 0 get no handling here.
            if (request.getStatus() == 3000) {
                String message = ResourceManager.getInstance().getStringSource().getString(20020, "login");
                putValue(mvcId31, message);
                postModelEvent(2001001);
            } else if (request.getStatus() == 0) {
                if (request.getLocale().equals("forgetPin")) {
                    ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new ForgetPinTask(this));
                } else if (request.getLocale().equals("SendPTNVerificationCode")) {
                    ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new SendPtnCodeTask(this));
                } else if ((request.getLocale().equals("Login")) || (request.getLocale().equals("LoginEcrypted"))) {
                    // Phone and session PTN are overwritten only by a non-empty returned PTN, and
                    // carrier only by a non-empty returned carrier. Pin, userId and token are
                    // always replaced, so an empty pin or token in the reply clears the stored
                    // one.
                    String ptnPin = hRequest.getPtn();

                    if ((ptnPin != null) && (ptnPin.length() > 0)) {
                        MiscDao.getInstance().getMandatoryDao().mandatoryData.profile.phone = ptnPin;
                        MiscDao.getInstance().getSession().setPtn(ptnPin);
                    }

                    MiscDao.getInstance().getMandatoryDao().mandatoryData.profile.pin = hRequest.getPin();
                    MiscDao.getInstance().getMandatoryDao().mandatoryData.profile.userId = String.valueOf(hRequest
                            .getUserId());
                    MiscDao.getInstance().getMandatoryDao().mandatoryData.profile.token = hRequest.getToken();

                    ptnPin = hRequest.getCarrier();

                    if ((ptnPin != null) && (ptnPin.length() > 0)) {
                        MiscDao.getInstance().getMandatoryDao().mandatoryData.profile.carrier = hRequest.getCarrier();
                    }

                    MiscDao.getInstance().getSession().setDimActive(hRequest.isDimActive());
                    MiscDao.getInstance().getSession().save();
                    MiscDao.getInstance().getMandatoryDao().saveMandatoryData();

                    // The stored userId is sent to the navigation service only when it is not
                    // blank; otherwise the config goes without one.
                    ServiceConfig config = new ServiceConfig();
                    ptnPin = MiscDao.getInstance().getMandatoryDao().mandatoryData.profile.userId;

                    if ((ptnPin != null) && (ptnPin.trim().length() > 0)) {
                        config.setUserId(ptnPin);
                    }

                    NavServiceHolder.getNavService().sendMessage(config);

                    // A PIN-required reply stops here: ShowPinEntryTask posts 2027018 on the UI
                    // thread and no step flag changes.
                    if (hRequest.isPinRequired()) {
                        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new ShowPinEntryTask(this));
                    } else {
                        // This is inside the status 0 branch, so the session status code stored
                        // here is 0.
                        int code = ((LoginRequest) request).getStatus();
                        MiscDao.getInstance().getSession().setStatusCode(code);

                        // Marks the login step done before the follow-up requests clear their own
                        // flags.
                        setStepDone(0, true);

                        // With mvcId95 set, three follow-up requests go out and the continue event
                        // waits for all of them. Each flag is cleared just before its request, so
                        // a fast reply cannot be wiped by a later clear and leave the gate shut.
                        // Without mvcId95 the flow goes straight to proceedToFallback.
                        if (getBooleanValue(mvcId95)) {
                            ((TimingStatsLog) MisLogManager.getInstance().getLastLog(400)).stopTrafficTimer
                                    ();

                            // A non-blank PTN typed under ERROR_CODE_3 replaces the session PTN
                            // taken from the reply above.
                            ptnPin = getString(ERROR_CODE_3);
                            if ((ptnPin != null) && (ptnPin.trim().length() != 0)) {
                                MiscDao.getInstance().getSession().setPtn(ptnPin);
                            }

                            setStepDone(3, false);
                            SyncRequester.syncPreferences(new Hashtable(), (byte) 0, this);

                            setStepDone(2, false);
                            ItemListListener poiFac = ServerProxyFactory.createLoginProxy(null, AppContext
                                    .getInstance().getConfig(), this);
                            Vector poiTypes = new Vector();
                            poiTypes.addElement(BoxingCache.valueOf(9));
                            poiFac.onItems(poiTypes);

                            setStepDone(4, false);
                            ServerProxyFactory.createSettingsProxy(null, AppContext.getInstance
                                    ().getConfig(), this).requestFeature("Navigation");

                            // Both sync states are reset with time 0L, and sync data and cached
                            // views are cleared, after the follow-up requests are already sent.
                            MiscDao.getInstance().getSyncDao().setSyncState(true, 0L);
                            MiscDao.getInstance().getSyncDao().setSyncState(false, 0L);
                            MiscDao.getInstance().getSyncDao().clear();
                            ViewCache.getInstance().clearViews();
                        } else {
                            proceedToFallback();
                        }
                    }
                }
            }
        } else if ((request instanceof HistoryRequest)) {
            // In startup mode, the history result is gated with the other follow-up steps.
            setStepDone(1, true);
            // Without mvcId95 the history reply goes to proceedToFallback, which posts 2027002
            // each time all flags are set, instead of the once-only 2027023.
            if (!getBooleanValue(mvcId95)) {
                proceedToFallback();
            } else {
                proceedIfReady();
            }
        } else if ((request instanceof LogSink)) {
            setStepDone(3, true);
            proceedIfReady();
        } else if ((request instanceof ItemListListener)) {
            setStepDone(2, true);
            proceedIfReady();
        } else if ((request instanceof TextListener)) {
            // Only on success are the map licenses passed to the native engine, when present, and
            // the region engine initialised. The error callbacks mark step 4 done without this
            // work.
            setStepDone(4, true);
            String[] licenses = ((MiscDao) MiscDao.getInstance()).getMapLicenseDao().getLicenses();

            if (licenses != null) {
                MicroEngineJNI.updateMapLicenses(licenses);
            }

            RegionDataManager.getInstance().initEngine();

            proceedIfReady();
        }
    }

    /**
     * Logs in with the session PTN and the given pin, "" for none. It clears stored credentials
     * first so nothing from the previous login remains, refreshes the region, copies the session
     * PTN into phone, sends the login and saves both stores.
     */
    protected void performLogin(String pin) {
        clearUserProfile();

        OperatorInfo operator = TelephonyManager2.instance.getOperatorInfo();

        if (operator != null) {
            MiscDao.getInstance().getSession().setRegion(operator.primary);
        }

        String ptn = MiscDao.getInstance().getSession().getPtn();
        MiscDao.getInstance().getMandatoryDao().mandatoryData.profile.phone = ptn;

        LoginRequest loginReq = ServerProxyFactory.createNavigationProxy(null, AppContext.getInstance().getConfig(), this);
        boolean https = MiscDao.getInstance().getSettings().getBoolean(1032);
        Log2.log(0, getClass().getName(), "Login PTN: " + ptn + ", needHttpsLoginRequest: " + https);
        loginReq.login(https, pin);

        MiscDao.getInstance().getMandatoryDao().saveMandatoryData();
        MiscDao.getInstance().getSession().save();
    }

    @Override
    public void networkError(ProxyRequest request, byte transportStatus) {
        if ((request instanceof LoginRequest)) {
            if (getBooleanValue(mvcId95)) {
                showTimedMessage(ResourceManager.getInstance().getStringSource().getString(5020, "common"), 3000);
            } else {
                String message = ResourceManager.getInstance().getStringSource().getString(130079, "networksetting");
                putValue(MvcConstants.mvcId31, message);
                postModelEvent(2027025);
            }
        } else if ((request instanceof HistoryRequest)) {
            setStepDone(1, true);
            if (!getBooleanValue(mvcId95)) {
                proceedToFallback();
            } else {
                proceedIfReady();
            }
        } else if ((request instanceof LogSink)) {
            setStepDone(3, true);
            proceedIfReady();
        } else if ((request instanceof ItemListListener)) {
            setStepDone(2, true);
            proceedIfReady();
        } else if ((request instanceof TextListener)) {
            setStepDone(4, true);
            proceedIfReady();
        }
    }

    @Override
    public void transactionError(ProxyRequest request) {
        if ((request instanceof LoginRequest)) {
            LoginRequest pRequest = (LoginRequest) request;

            if (pRequest.isPinRequired()) {
                postModelEvent(2027018);
            } else {
                if (pRequest.getStatus() != 10) {
                    String text_1 = pRequest.getMessage();
                    putValue(ERROR_CODE_1, text_1);
                }

                // The server message, or string 20018 when it is empty, is shown only with mvcId95
                // set. Without it the view gets the fixed string 20040 under mvcId31 and event
                // 2027025.
                String text = request.getMessage();

                if ((text == null) || (text.length() == 0)) {
                    text = ResourceManager.getInstance().getStringSource().getString(20018, "login");
                }

                if (getBooleanValue(mvcId95)) {
                    showTimedMessage(text, 3000);
                } else {
                    text = ResourceManager.getInstance().getStringSource().getString(20040, "login");
                    putValue(MvcConstants.mvcId31, text);
                    postModelEvent(2027025);
                }
            }
        } else if ((request instanceof HistoryRequest)) {
            setStepDone(1, true);
            if (!getBooleanValue(mvcId95)) {
                proceedToFallback();
            } else {
                proceedIfReady();
            }
        } else if ((request instanceof LogSink)) {
            setStepDone(3, true);
            proceedIfReady();
        } else if ((request instanceof ItemListListener)) {
            setStepDone(2, true);
            proceedIfReady();
        } else if ((request instanceof TextListener)) {
            setStepDone(4, true);
            proceedIfReady();
        } else {
            // Request types not handled here fall back to TransactionHandler's handling.
            super.transactionError(request);
        }
    }
}
