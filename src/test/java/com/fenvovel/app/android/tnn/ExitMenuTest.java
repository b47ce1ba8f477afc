package com.fenvovel.app.android.tnn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.android.internal.view.menu.MenuView;
import com.fenvovel.app.AppRuntime;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.frogui.widget.IconLabel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import server.StandInServer;

/** MENU on the home map, its 1001004, cancel, the same again, then the dialog's send to background (1001041): the app pauses. */
@RunWith(RobolectricTestRunner.class)
public class ExitMenuTest {

    static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** The buttons of a window, in order. */
    private static void buttons(View view, List<View> found) {
        if (view instanceof Peer && ((Peer) view).getWidget() instanceof IconLabel) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            buttons(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** A touch on the dialog's button n (from 0): the dialog is the topmost window titled Panel. */
    static void tapButton(int n) throws InterruptedException {
        View root = null;
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View window = global.getRootView(name);
            root = String.valueOf(((WindowManager.LayoutParams) window.getLayoutParams()).getTitle()).startsWith("Panel") ? window : root;
        }
        List<View> found = new ArrayList<View>();
        buttons(root, found);
        long t = SystemClock.uptimeMillis();
        found.get(n).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        found.get(n).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(1000);
    }

    /** Touches the shown options menu's item of that id. */
    private static void choose(View view, int id) {
        if (view instanceof MenuView.ItemView && ((MenuView.ItemView) view).getItemData().getItemId() == id) {
            view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            choose(((ViewGroup) view).getChildAt(i), id);
        }
    }

    /** FenvoVel against the server, with the launcher's SIM number, after a tap on login. */
    static FenvoVel startLoggedIn(StandInServer server) throws InterruptedException {
        System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
        ActivityController<FenvoVel> started = Robolectric.buildActivity(FenvoVel.class);
        shadowOf((TelephonyManager) started.get().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000001");
        FenvoVel app = started.setup().get();
        LoginTap.login(app);
        idle(8000);
        return app;
    }

    /** MENU on the home map, then its item 1001004. */
    static void chooseExitMenu(FenvoVel app) throws InterruptedException {
        View decor = app.getWindow().getDecorView();
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        idle(1000);
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            choose(global.getRootView(name), 1001004);
        }
        idle(1000);
    }

    @Test
    public void sendToBackgroundPausesTheApp() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = startLoggedIn(server);
            chooseExitMenu(app);
            tapButton(2); // cancel
            chooseExitMenu(app); // the options menu opens again
            tapButton(0); // send to background (1001041)
            assertFalse(AppRuntime.getInstance().isActive());
            assertTrue("the app's task goes behind the phone's home screen", shadowOf(app).isTaskMovedToBack());
            assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        } finally {
            server.stop();
        }
    }
}
