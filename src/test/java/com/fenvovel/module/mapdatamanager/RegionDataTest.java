package com.fenvovel.module.mapdatamanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.app.android.tnn.LoginTap;
import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.tnui.core.Peer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** Offline map data: Preferences, the Offline maps row (1006020), the intro, the region list. */
@RunWith(RobolectricTestRunner.class)
public class RegionDataTest {

    static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    private static View find(View view, Object id) {
        View found = null;
        if (view instanceof Peer && ((Peer) view).getWidget() != null && (id.equals(((Peer) view).getWidget().getType())
                || id.equals(((Peer) view).getWidget().getClass().getSimpleName()))) {
            found = view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = find(((ViewGroup) view).getChildAt(i), id);
            found = child != null ? child : found;
        }
        return found;
    }

    /** The texts of the labels under the region list (placeholder 101), in screen order. */
    private static void collectTexts(View view, boolean inList, List<String> texts) {
        Object widget = view instanceof Peer ? ((Peer) view).getWidget() : null;
        inList |= widget != null && ((Peer) view).getWidget().getType() == 101;
        if (inList && widget instanceof AlignedLabel) {
            texts.add(((AlignedLabel) widget).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), inList, texts);
        }
    }

    static void tap(Object id) throws InterruptedException {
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
    public void offlineMapsRowListsTheRegions() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
            ActivityController<FenvoVel> app = Robolectric.buildActivity(FenvoVel.class);
            shadowOf((TelephonyManager) app.get().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000001");
            LoginTap.login(app.setup().get());
            idle(3000);
            ModuleFacade.getInstance().openPreference(null);
            idle(1000);
            tap(710); // the Offline maps group
            tap("IconLabel"); // the intro's start button
            List<String> texts = new ArrayList<>();
            WindowManagerGlobal global = WindowManagerGlobal.getInstance();
            for (String name : global.getViewRootNames()) {
                collectTexts(global.getRootView(name), false, texts);
            }
            // the three cities of places.txt nearest the fix, 100 KB a place there, none installed (state 1)
            assertEquals(Arrays.asList("Berkeley", "(0M)", "Oakland", "(0M)", "San Francisco", "(2M)"), texts);
        } finally {
            server.stop();
        }
    }
}
