package com.fenvovel.module.poi.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.android.internal.view.menu.MenuView;

import com.fenvovel.android.map.MapAnnotation;
import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.android.map.ViewState;
import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.Microphone;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.module.dsr.VoiceSearchTest;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.widget.RenderWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.ui.citizen.map.AnnotationOverlay;
import com.fenvovel.ui.citizen.map.CitizenMapController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * The result list on the map: the Map icon at the list's top left opens a map titled with
 * the searched word, its places paged below and centred on the first of them, whose bubble opens
 * its details; a long press on a row shows its menu, each item named for what it does.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultMapTest {

    @Test
    public void theListsMapShowsItsPlacesUnderTheWord() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            // the voice search from the Drive To dashboard, no map open below it
            FenvoVel app = parkingList(server);
            // a long press on the second row, where it lies, shows its menu: 1010009 plans a route to
            // the row, 1010014 opens its share page; BACK closes it
            StartedApp.longPressAt(app, 160, 150);
            String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
            View menu = WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]);
            List<String> items = new ArrayList<>();
            menuItems(menu, items);
            assertEquals("[Drive To, Map, Add to Favorites, Share]", items.toString());
            menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            StartedApp.idle(1000);
            openListsMap(app);
            // titled with the word, centred on the first row's place, Civic Center Garage, the pager shown
            ParsedAddress centre = CitizenMapController.getInstance().getCenterAddress().getComponents();
            assertEquals("parking 3778050,-12241850", ((TextWidget) StartedApp.shown().findWidget(1028)).getText()
                    + " " + centre.getLatitude() + "," + centre.getLongitude());
            assertTrue(((View) StartedApp.shown().findWidget(1014).getPeer()).isShown());
            // the chosen place's bubble above its point: its title, where it lies, opens that place's details
            StartedApp.tapAt(app, 160, 175);
            StartedApp.idle(2000);
            assertTrue(StartedApp.find("Civic Center Garage") != null);
            // back on the map, a drag left and down, as a finger does, brings another place's pin on
            // screen; a tap on it, where it lies, chooses that place: the map turns to it
            StartedApp.back(app);
            StartedApp.idle(1000);
            View root = app.getWindow().getDecorView();
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 250, 0));
            for (int i = 1; i <= 10; i++) {
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 250 - 12 * i, 250 + 12 * i, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, 130, 370, 0));
            StartedApp.idle(1000);
            int[] pin = pinOf(root, "Union Square Garage");
            StartedApp.tapAt(app, pin[0], pin[1]);
            StartedApp.idle(2000);
            MapEngine engine = MapManager.getInstance().getEngine();
            ViewState camera = engine.getViewState(engine.getViewId());
            assertEquals("37.788,-122.4075", camera.latitude + "," + camera.longitude);
        } finally {
            server.stop();
        }
    }

    /**
     * The chosen result's bubble on the list's map: its share part opens the place's window, on the
     * screen, whose Nearby searches near that result.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // a sandbox of its own, the launcher's fonts
    public void aResultBubblesWindowActsOnItsPlace() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = parkingList(server);
            openListsMap(app);
            StartedApp.toast(); // the map's title note, drawn, leaves
            // the bubble's share part, where it lies
            StartedApp.tapAt(app, 225, 180);
            StartedApp.idle(1000);
            StartedApp.tapWhereShown(StartedApp.find(ResourceManager.getInstance().getStringSource().getString(10027, "ac")));
            // the place search page, near that result (once the map's note has left)
            boolean near = false;
            for (int i = 0; i < 100 && !near; i++) {
                StartedApp.idle(100);
                near = StartedApp.find("Civic Center Garage") != null;
            }
            assertTrue(near);
        } finally {
            server.stop();
        }
    }

    /** Where the map engine shows the named place's pin, on the screen, as a tap there finds it. */
    private static int[] pinOf(View v, String name) {
        if (v instanceof Peer && ((Peer) v).getWidget() instanceof RenderWidget && v.isShown()) {
            MapEngine engine = MapManager.getInstance().getEngine();
            int[] at = new int[2];
            v.getLocationInWindow(at);
            for (int y = 0; y < v.getHeight(); y += 2) {
                for (int x = 0; x < v.getWidth(); x += 2) {
                    for (MapAnnotation hit : engine.getNearestAnnotations(engine.getViewId(), x, y, true)) {
                        Widget w = CitizenMapController.getInstance().getWidget(100000L + hit.id);
                        Address a = w instanceof AnnotationOverlay ? ((AnnotationOverlay) w).getAddress() : null;
                        if (a != null && a.getPoi() != null && a.getPoi().getDetail() != null
                                && name.equals(a.getPoi().getDetail().getName())) {
                            return new int[] {at[0] + x, at[1] + y};
                        }
                    }
                }
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            int[] pin = pinOf(((ViewGroup) v).getChildAt(i), name);
            if (pin != null) {
                return pin;
            }
        }
        return null;
    }

    /** The voice search's list for "parking", its rows shown. */
    private static FenvoVel parkingList(StandInServer server) throws Exception {
        FenvoVel app = VoiceSearchTest.openVoiceSearch(server);
        Microphone.say("parking");
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 100 && rows.isEmpty(); i++) {
            StartedApp.idle(200);
            StartedApp.collectRows(app.getWindow().getDecorView(), rows);
        }
        return app;
    }

    /** The list's Map icon, where it lies; the map's first frames. */
    private static void openListsMap(FenvoVel app) throws InterruptedException {
        StartedApp.tapAt(app, 17, 28);
        StartedApp.idle(2000);
        StartedApp.renderFrames(app.getWindow().getDecorView());
    }

    private static void menuItems(View v, List<String> items) {
        if (v instanceof MenuView.ItemView && ((MenuView.ItemView) v).getItemData() != null) {
            items.add(String.valueOf(((MenuView.ItemView) v).getItemData().getTitle()));
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            menuItems(((ViewGroup) v).getChildAt(i), items);
        }
    }
}
