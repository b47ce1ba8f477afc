/*
 * Drives the one-key call-in flow for CallInScreen. handleCommand runs the actions that the
 * screen's transitions name: it picks the call-in number, branches on upsell status and on the
 * saved skip flag, and starts the call through CallInCheckTask. Telephony status reports time the
 * call. Lifecycle reports cover the app going to the background and coming back. The outcome,
 * either the end of the flow or a retry, is posted as a model event. Proxy results and errors
 * arrive through the server-list callbacks and either pass on the fetched CallInInfo or show a
 * message.
 */
package com.fenvovel.module.okc;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.AppDispatcher;
import com.fenvovel.app.AppLifecycleManager;
import com.fenvovel.app.ServerListListener;
import com.fenvovel.data.datatypes.callin.CallInInfo;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.data.serverproxy.impl.CallinProxy;
import com.fenvovel.data.serverproxy.impl.ServerProxyFactory;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.upsell.UpsellStatus;
import com.fenvovel.mvc.TransactionHandler;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.telephony.StatusListener;
import com.fenvovel.telephony.TelephonyManager2;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;

public final class CallInPresenter extends TransactionHandler implements ServerListListener, CallInCommands, StatusListener {
    /**
     * Blocks the calling thread for one second, then posts 2048001, which the screen maps from
     * state -2147436648 to -2147436647 with action 4048001.
     */
    final void retryAfterDelay() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        postModelEvent(2048001);
    }

    // Lets the helper tasks of this package post model events.
    final void postEvent(int event) {
        postModelEvent(event);
    }

    /**
     * Runs the call start on the UI thread; callers pass the number stored under
     * CMD_CALL_IN_CANCEL.
     */
    private void postMessage(String phoneCallInNumber) {
        ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new CallInCheckTask(this, phoneCallInNumber));
    }

    /**
     * Stores the text for the message menu and posts 2048003, which the screen maps from state
     * -2147436647 to the message state -2147436643.
     */
    private void showMessageAndEnd(String message) {
        putValue(CMD_SHOW_MSG, message);
        postModelEvent(2048003);
    }

    @Override
    protected final void handleCommand(int action) {
        switch (action) {
            case 4048000:
                // An upsell status of 1 for this feature stores the feature key and posts 2001009
                // instead of calling.
                if (1 == UpsellStatus.parseStatus("FE_GET_CALL_IN")) {
                    putValue(CMD_GET_UK_MOBILE_NUM, "FE_GET_CALL_IN");
                    postModelEvent(2001009);
                    return;
                }
                AppDispatcher.enterOneKeyCall();
                // falls through to place the call
            case 4048003:
                postMessage(getString(CMD_CALL_IN_CANCEL));
                return;
            case 4048001:
                // This presenter is passed as the listener, so the outcome comes back through
                // onTransactionResult, transactionError or networkError.
                ServerProxyFactory.createSuggestProxy(null, AppContext.getInstance().getConfig(), this).handleError("");
                return;
            case 4048002:
                String redirectPhoneCallInNumber = MiscDao.getInstance().getServerDrivenConfig().resolveValue("CALL_IN_PHONE");
                // A missing or empty server value falls back to a fixed number chosen by edition.
                if (redirectPhoneCallInNumber == null || redirectPhoneCallInNumber.length() == 0) {
                    redirectPhoneCallInNumber = ModuleConfig.isChinaEdition() ? "4001234567" : "1250000";
                }
                putValue(CMD_CALL_IN_CANCEL, redirectPhoneCallInNumber);
                // Flag 1037 is the checkbox that CallInView saves. When it is set, 2048005 goes
                // straight to the calling state with action 4048000; otherwise 2048004 shows the
                // intro page.
                if (MiscDao.getInstance().getSettings().getBoolean(1037)) {
                    postModelEvent(2048005);
                    return;
                } else {
                    postModelEvent(2048004);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public final void onLoaded(String[] param) {
        // A pause in the calling state registers again for lifecycle reports, because onUpdated
        // drops that registration on each resume.
        if (param != null && param.length > 0 && param[0] != null && "DEACTIVIATE_TYPE_PAUSE".equals(param[0]) && this.currentState == -2147436648) {
            AppLifecycleManager.getInstance().addListener(this);
        }
    }

    @Override
    public final void onStatusChanged(int state) {
        // State 2 counts only after a state-1 report has set CMD_CALL_IN_START.
        if (state == 2) {
            if (getBooleanValue(CMD_CALL_IN_START)) {
                TelephonyManager2.instance.removeListener(this);
                long now = System.currentTimeMillis();
                Long checkTime = (Long) getValue(CMD_CALL_IN_CHECK);
                // Short calls count as connected. With a state-1 time of t, state 2 at t+12000
                // runs ConnectSuccessTask and state 2 at t+20000 runs RetryCallInTask; a missing
                // time also counts as connected.
                if (checkTime == null || now - checkTime.longValue() <= 15000) {
                    ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new ConnectSuccessTask(this));
                } else {
                    ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(new RetryCallInTask(this));
                }
            }
        } else if (state == 1) {
            putBoolean(CMD_CALL_IN_START, true);
            putValue(CMD_CALL_IN_CHECK, Long.valueOf(System.currentTimeMillis()));
        }
    }

    @Override
    public final void onUpdated(String[] param) {
        if (param != null && param.length > 0 && param[0] != null && "ACTIVIATE_TYPE_RESUME".equals(param[0]) && this.currentState == -2147436648) {
            // A stored true result, or a call that never reached state 1, ends the flow with
            // 2048000; otherwise the call is retried after one second.
            if (removeBoolean(CMD_CALL_IN_RESULT) || !getBooleanValue(CMD_CALL_IN_START)) {
                postModelEvent(2048000);
            } else {
                retryAfterDelay();
            }
            AppLifecycleManager.getInstance().removeListener(this);
        }
    }

    @Override
    public final void networkError(ProxyRequest proxyRequest, byte state) {
        String msg = proxyRequest.getMessage();
        if (msg == null || msg.length() == 0) {
            msg = ResourceManager.getInstance().getStringSource().getString(5154, "common");
        }
        showMessageAndEnd(msg);
    }

    @Override
    public final void onRelease() {
        // Unregisters both listeners so that no telephony or lifecycle report reaches a released
        // presenter.
        super.onRelease();
        TelephonyManager2.instance.removeListener(this);
        AppLifecycleManager.getInstance().removeListener(this);
    }

    @Override
    protected final void onTransactionResult(ProxyRequest proxyRequest, String dataKey) {
        // Only CallinProxy results whose getLocale() is GetCallIn are handled; all others are
        // ignored.
        if (proxyRequest instanceof CallinProxy && "GetCallIn".equals(proxyRequest.getLocale())) {
            CallInInfo cin = ((CallinProxy) proxyRequest).getCallin();
            // A result without an address goes down the error path and shows the proxy's message.
            if (cin != null && cin.address != null) {
                putValue(CMD_CHECK_CALL_IN, cin);
                postModelEvent(2048002);
            } else {
                transactionError(proxyRequest);
            }
        }
    }

    @Override
    public final void transactionError(ProxyRequest proxyRequest) {
        String msg = proxyRequest.getMessage();
        // An empty or missing proxy message falls back to common string 5154, as in networkError.
        if (msg == null || msg.length() == 0) {
            msg = ResourceManager.getInstance().getStringSource().getString(5154, "common");
        }
        showMessageAndEnd(msg);
    }
}
