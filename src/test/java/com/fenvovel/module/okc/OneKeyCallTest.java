package com.fenvovel.module.okc;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.frogui.widget.IconLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Job 34 (one-key call): past the call-in notice, FE_GET_CALL_IN reads as not purchased (as the
 * stand-in answers), so the gate sends the user to the login.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyCallTest {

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
    public void unpaidCallInGoesToLogin() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            StartedApp.startWithFix(server, 37.7793, -122.4192);
            // as the login's purchase sync stores it for this account: not purchased
            MiscDao.getInstance().getSettings().put(1049, "FE_GET_CALL_IN=1");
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
            assertEquals("LoginController", ActivityContext.topContext.getClass().getSimpleName());
        } finally {
            server.stop();
        }
    }
}
