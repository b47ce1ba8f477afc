package com.fenvovel.module.poi.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.android.internal.view.menu.MenuView;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.Microphone;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.module.dsr.VoiceSearchTest;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.ui.citizen.map.CitizenMapController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * Job 12, the result list on the map: the Map icon at the list's top left opens a map titled with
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
