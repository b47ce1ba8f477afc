package com.fenvovel.module.userguide;

import static com.fenvovel.app.android.tnn.StartedApp.idle;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.tnui.core.Peer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** Job 7 (user guide): Preferences, the Help group (1006016), its User guide row (1006017). */
@RunWith(RobolectricTestRunner.class)
public class UserGuideTest {

    private static View find(View view, int id) {
        View found = null;
        if (view instanceof Peer && ((Peer) view).getWidget() != null && ((Peer) view).getWidget().getType() == id) {
            found = view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = find(((ViewGroup) view).getChildAt(i), id);
            found = child != null ? child : found;
        }
        return found;
    }

    private static void tap(int id) throws InterruptedException {
        View target = null;
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View found = find(global.getRootView(name), id);
            target = found != null ? found : target;
        }
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(1000);
    }

    @Test
    public void helpRowOpensTheUserGuide() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            StartedApp.startWithFix(server, 37.7793, -122.4192);
            ModuleFacade.getInstance().openPreference(null);
            idle(1000);
            tap(734); // the Help group
            tap(614); // its User guide row
            assertTrue(String.valueOf(ActivityContext.topContext), ActivityContext.topContext instanceof UserGuideModule);
        } finally {
            server.stop();
        }
    }
}
