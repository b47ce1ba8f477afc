package com.fenvovel.module.dsr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.Microphone;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.widget.LabelWidget;
import com.fenvovel.ui.citizen.PoiListItemWidget;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * Voice search: on the Drive-to dashboard the search key held down opens the voice
 * search; the words the microphone hears go to the stand-in recogniser, and the places it names
 * are searched near the phone and listed. Stopped before any word, the request fails and it asks
 * again.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the phone's fonts: a line as tall as its text
public class VoiceSearchTest {

    private StandInServer server;

    private FenvoVel app;

    @Before
    public void start() throws Exception {
        server = StandInServer.start(0);
        app = openVoiceSearch(server);
    }

    /** Starts the app with a fix and holds the search key down on the Drive-to dashboard. */
    public static FenvoVel openVoiceSearch(StandInServer server) throws Exception {
        Microphone.quiet();
        FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
        ModuleFacade.getInstance().openAddressPanel(null, 0, false, false, false);
        idle(1000);
        holdSearchKey(app);
        return app;
    }

    /** Starts the app logged in on its Map screen, with a fix, and holds the search key down there. */
    public static FenvoVel openVoiceSearchOnMap(StandInServer server) throws Exception {
        Microphone.quiet();
        FenvoVel app = StartedApp.startLoggedIn(server);
        StartedApp.fix(app, 37.7793, -122.4192);
        idle(5000);
        holdSearchKey(app);
        return app;
    }

    /** Holds the search key down, which opens the voice search. */
    public static void holdSearchKey(FenvoVel app) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        View window = app.getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH, 0));
        window.dispatchKeyEvent(new KeyEvent(t, t + 600, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH, 1));
        window.dispatchKeyEvent(new KeyEvent(t, t + 700, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH, 0));
        idle(1000);
    }

    @After
    public void stop() {
        server.stop();
    }

    static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** The shown view of the widget with that id, in any window, or null. */
    private static View find(View view, int id) {
        if (view instanceof Peer && ((Peer) view).getWidget().getType() == id && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View found = find(windows.getRootView(name), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of the result row that lies at that height of the screen, or null. */
    private static String rowAt(View view, int y) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (view instanceof Peer && ((Peer) view).getWidget() instanceof PoiListItemWidget && at[1] <= y
                && y < at[1] + view.getHeight()) {
            return ((PoiListItemWidget) ((Peer) view).getWidget()).getText();
        }
        String found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = rowAt(((ViewGroup) view).getChildAt(i), y);
        }
        return found;
    }

    /** The result rows once they show (at most 20 s). */
    public static List<String> rows(View window) throws InterruptedException {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 100 && rows.isEmpty(); i++) {
            idle(200);
            StartedApp.collectRows(window, rows);
        }
        return rows;
    }

    @Test
    public void theWordsHeardAreSearchedNearThePhoneAndAStopBeforeAnyWordListensAgain() throws Exception {
        // the dialog's first line lies whole in its box: its top inset, then its text's full height
        com.fenvovel.tnui.core.Widget line = StartedApp.find("Say what you look for, such as");
        com.fenvovel.tnui.graphics.FontMetrics font = com.fenvovel.ui.Skin.getInstance().getImage(1026);
        assertTrue(((View) line.getPeer()).getHeight() >= line.getY() + font.getAscent() + font.getDescent());
        // stopped before any word: nothing is sent, the request fails and it listens again
        View stop = find(1235);
        long t = SystemClock.uptimeMillis();
        stop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        stop.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(500);
        assertNull(find(1236));
        for (int i = 0; i < 150 && find(1236) == null; i++) {
            idle(200);
        }
        assertNotNull(find(1236));

        Microphone.say("coffee");
        List<String> rows = rows(app.getWindow().getDecorView());
        assertEquals(6, rows.size());
        assertEquals("Market Street Coffee 845 Market St, San Francisco, CA, 94103 ", rows.get(0));
        // the list's bottom bar, the banner's panel, lies on the screen with no ad image shown
        View bar = (View) find(10002).getParent();
        int[] at = new int[2];
        bar.getLocationOnScreen(at);
        assertTrue("bottom bar ends at " + (at[1] + bar.getHeight()), at[1] + bar.getHeight() <= app.getWindow().getDecorView().getHeight());
        // the third row's long-press menu: its Add to Favorites opens the editor on that row
        String pressed = rowAt(app.getWindow().getDecorView(), 215);
        StartedApp.longPressAt(app, 160, 215);
        StartedApp.choose(1010012);
        String name = ((LabelWidget) StartedApp.find(16004)).getText();
        assertTrue(name + " is not " + pressed, pressed.startsWith(name + " ") && !rows.get(0).startsWith(name + " "));
        StartedApp.tap(StartedApp.find("Cancel"));
        idle(1000);
        // the second row's details, and their Drive To where it lies: the route goes to that place
        // (the details' pager gives the shown page last, which their page provider selects)
        String tapped = rowAt(app.getWindow().getDecorView(), 160);
        StartedApp.tapAt(app, 160, 160);
        idle(2000);
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        View details = WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]);
        t = SystemClock.uptimeMillis();
        details.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 86, 410, 0));
        details.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 86, 410, 0));
        idle(2000);
        Address to = (Address) ActivityContext.topContext.getValues().getValue(MvcConstants.mvcId25);
        assertTrue(to.getLabel() + " ends " + tapped, tapped.startsWith(to.getLabel() + " "));
    }
}
