package com.fenvovel.module.preference;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import java.util.concurrent.TimeUnit;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.frogui.widget.TextWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Preferences: the account row opens the login; the list, taller than the screen,
 * scrolls under a finger, and its last row, the version check, then lies on the screen and offers
 * the server's newer release.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceRowsTest {

    /** A finger's touch on the window: down at the first point, moving to the last, up. */
    public static void touch(FenvoVel app, float x1, float y1, float x2, float y2) throws InterruptedException {
        View root = app.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10 && (x1 != x2 || y1 != y2); i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, y1 != y2 ? t + 1000 : t + 50, MotionEvent.ACTION_UP, x2, y2, 0));
        // the phone's clock moves past the gesture, as it does while a finger moves
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        StartedApp.idle(1500);
    }

    /** The shown row with that text under the view. */
    static View find(View view, String text) {
        View found = view instanceof Peer && ((Peer) view).getWidget() instanceof TextWidget && view.isShown()
                && text.equals(((TextWidget) ((Peer) view).getWidget()).getText()) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** The shown widget with that text in any window (waits at most 10 s), or null. */
    public static View shown(String text) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 200 && found == null; i++) {
            StartedApp.idle(50);
            WindowManagerGlobal global = WindowManagerGlobal.getInstance();
            for (String name : global.getViewRootNames()) {
                found = found != null ? found : find(global.getRootView(name), text);
            }
        }
        return found;
    }

    /** Taps the middle of the row with that text where it lies on the screen, which it must. */
    public static void tapRow(FenvoVel app, String text) throws InterruptedException {
        View row = shown(text);
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        int bottom = app.getWindow().getDecorView().getHeight();
        assertTrue(text + " at y " + at[1] + ", " + row.getHeight() + " px", at[1] >= 0 && row.getHeight() >= 20
                && at[1] + row.getHeight() <= bottom);
        touch(app, at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f, at[0] + row.getWidth() / 2f,
                at[1] + row.getHeight() / 2f);
    }

    @Test
    public void accountRowLogsInAndTheLastRowOffersTheNewerRelease() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("server.release", "7.1");
        try {
            FenvoVel app = StartedApp.startLoggedIn(server);
            StartedApp.tap(((Peer) shown("Later")).getWidget());
            StartedApp.idle(1000);
            ModuleFacade.getInstance().openPreference(null);
            StartedApp.idle(1500);
            tapRow(app, "Account");
            assertNotNull("the login's Sign Up", shown("Sign Up"));
            StartedApp.back(app);
            StartedApp.idle(1500);
            tapRow(app, "Home"); // no home yet: its dialog's No leaves it
            View no = shown("No");
            assertTrue("No is " + no.getHeight() + " px tall", no.getHeight() >= 20);
            StartedApp.tapWhereShown(((Peer) no).getWidget());
            StartedApp.idle(1000);
            touch(app, 160, 400, 160, 100);
            tapRow(app, "Check for updates");
            assertNotNull("the offer of 7.1", shown("Upgrade"));
        } finally {
            System.clearProperty("server.release");
            server.stop();
        }
    }
}
