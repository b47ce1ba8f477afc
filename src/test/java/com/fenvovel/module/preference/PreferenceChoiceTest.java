package com.fenvovel.module.preference;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.tnui.core.Peer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** Preferences: a group, a preference, a choice; after leaving and coming back the choice stands. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceChoiceTest {

    public static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** The last shown view, in the topmost window holding one, of a widget with that id and class. */
    static View find(View view, int id, String type) {
        View found = null;
        if (view instanceof Peer && ((Peer) view).getWidget() != null && ((Peer) view).getWidget().getType() == id
                && ((Peer) view).getWidget().getClass().getSimpleName().equals(type)) {
            found = view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = find(((ViewGroup) view).getChildAt(i), id, type);
            found = child != null ? child : found;
        }
        return found;
    }

    public static void tap(int id, String type) throws InterruptedException {
        View target = null;
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View found = find(global.getRootView(name), id, type);
            target = found != null ? found : target;
        }
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(1000);
    }

    @Test
    public void chosenDistanceUnitIsKept() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            ModuleFacade.getInstance().openPreference(null);
            idle(1000);
            tap(702, "PreferenceItemWidget");
            tap(501, "PreferenceListWidget");
            tap(1, "SelectableIconWidget");
            for (int i = 0; i < 2; i++) {
                StartedApp.back(app);
                idle(500);
            }
            ModuleFacade.getInstance().openPreference(null);
            idle(1000);
            assertEquals(1, MiscDao.getInstance().getSettings().getPreference(1).count);
            assertEquals(0, MiscDao.getInstance().getSettings().getPreference(2).count);
        } finally {
            server.stop();
        }
    }
}
