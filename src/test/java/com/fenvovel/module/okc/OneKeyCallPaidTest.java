package com.fenvovel.module.okc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.frogui.widget.IconLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Job 34 (one-key call) behind its gate: with FE_GET_CALL_IN bought (the test's own setting), the
 * call-in notice's button dials the call-in number.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyCallPaidTest {

    /** The view of the first widget of the given class under v, or null. */
    private static View find(View v, Class<?> type) {
        if (v instanceof Peer && type.isInstance(((Peer) v).getWidget())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void paidCallInDialsTheCallInNumber() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("CMCC");
            MiscDao.getInstance().getSettings().put(1049, "FE_GET_CALL_IN=2");
            new CallInScreen(null).start(3000001, null);
            StartedApp.idle(2000);
            // the notice dialog over the screen: its button places the call
            String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
            View notice = WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]);
            long t = SystemClock.uptimeMillis();
            View button = find(notice, IconLabel.class);
            button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            StartedApp.idle(2000);
            Intent call = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:" + (ModuleConfig.isChinaEdition() ? "4001234567" : "1250000"), call.getDataString());
        } finally {
            server.stop();
        }
    }
}
