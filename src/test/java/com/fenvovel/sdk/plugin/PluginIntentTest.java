package com.fenvovel.sdk.plugin;

import static com.fenvovel.app.android.tnn.StartedApp.idle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.LoginTap;
import com.fenvovel.module.oneboxsearch.OneboxSearchController;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.MvcConstants;

import java.io.File;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Plugin and launcher intents: the phone's launcher plugin starts the app with a search
 * item; once the login is through, the start-up entry opens the plugin module, whose one-box
 * search runs the item up to its gate (one-box search is not purchased).
 */
@RunWith(RobolectricTestRunner.class)
public class PluginIntentTest {

    /** Each test's app starts as in a new process. */
    @org.junit.Before
    public void newProcess() {
        FenvoVel.appState = 0;
        com.fenvovel.tnui.graphics.GraphicsFactory.instance = null;
    }

    @Test
    public void pluginSearchItemOpensTheOneBoxSearch() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
            new File(RuntimeEnvironment.getApplication().getCacheDir(), "plugin.flag").createNewFile();
            HashMap<String, Object> data = new HashMap<>();
            data.put("search_item", "tea");
            ActivityController<FenvoVel> app = Robolectric.buildActivity(FenvoVel.class,
                    new Intent("com.fenvovel.app.android.tnn.FenvoVel.PLUGIN_ACTION").putExtra("com.fenvovel.plugin.data", data));
            shadowOf((TelephonyManager) app.get().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000001");
            app.setup();
            LoginTap.login(app.get());
            String query = null;
            for (int i = 0; i < 400 && query == null; i++) {
                idle(50);
                for (ActivityContext c = ActivityContext.topContext; c != null && query == null; c = c.getParent()) {
                    query = c instanceof OneboxSearchController ? c.getValues().getString(MvcConstants.mvcId23) : null;
                }
            }
            assertEquals("tea", query);
        } finally {
            server.stop();
        }
    }

    /**
     * The running app, behind the caller's app, gets a plugin call with a place (label@lat,lon):
     * it opens the map on the place; a VIEW_MAP intent's data goes the same way, its first
     * one_box_address (a list) to the one-box search; a DRIVE_TO intent's stop (label@lat,lon)
     * gets its route, a BIZ_FIND intent's the search near it for its search_item.
     */
    @Test
    public void callsToTheRunningAppOpenTheirPlace() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
            new File(RuntimeEnvironment.getApplication().getCacheDir(), "plugin.flag").createNewFile();
            ActivityController<FenvoVel> app = Robolectric.buildActivity(FenvoVel.class);
            shadowOf((TelephonyManager) app.get().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000001");
            app.setup();
            LoginTap.login(app.get());
            idle(3000);
            HashMap<String, Object> data = new HashMap<>();
            data.put("one_box_address", new java.util.ArrayList<>(java.util.List.of("Coit Tower@37.8025,-122.4058")));
            call(app, new Intent("com.fenvovel.app.android.tnn.FenvoVel.PLUGIN_ACTION").putExtra("com.fenvovel.plugin.data", data));
            com.fenvovel.data.datatypes.address.Address shown = null;
            for (int i = 0; i < 200 && shown == null; i++) {
                idle(50);
                shown = ActivityContext.topContext instanceof com.fenvovel.module.map.MapModule
                        ? (com.fenvovel.data.datatypes.address.Address) ActivityContext.topContext.getValues().getValue(MvcConstants.mvcId12) : null;
            }
            assertEquals(3780250, shown.getComponents().getLatitude());

            // a DRIVE_TO intent with a stop: the route to it
            data.put("one_box_address", new java.util.ArrayList<>(java.util.List.of("Marina Motel@37.7990,-122.4460")));
            call(app, new Intent("com.fenvovel.intent.action.DRIVE_TO").putExtra("com.fenvovel.plugin.data", data));
            com.fenvovel.data.datatypes.address.Address to = null;
            for (int i = 0; i < 200 && to == null; i++) {
                idle(50);
                to = ActivityContext.topContext instanceof com.fenvovel.module.nav.routeplanning.RoutePlanningPage
                        ? (com.fenvovel.data.datatypes.address.Address) ActivityContext.topContext.getValues().getValue(MvcConstants.mvcId25) : null;
            }
            assertEquals("Marina Motel", to.getComponents().getFirstLine());
            assertEquals(3779900, to.getComponents().getLatitude());

            data.put("one_box_address", new java.util.ArrayList<>(java.util.List.of("tea")));
            call(app, new Intent("com.fenvovel.intent.action.VIEW_MAP").putExtra("com.fenvovel.plugin.data", data));
            String query = null;
            for (int i = 0; i < 200 && query == null; i++) {
                idle(50);
                for (ActivityContext c = ActivityContext.topContext; c != null && query == null; c = c.getParent()) {
                    query = c instanceof OneboxSearchController ? c.getValues().getString(MvcConstants.mvcId23) : null;
                }
            }
            assertEquals("tea", query);

            // back from the one-box's gate (a call waits behind a login), a BIZ_FIND intent with a
            // stop and a word: the search near the stop is for the word
            app.get().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            app.get().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            idle(1000);
            data.put("one_box_address", new java.util.ArrayList<>(java.util.List.of("Union Square Garage@37.7880,-122.4075")));
            data.put("search_item", "parking");
            call(app, new Intent("com.fenvovel.intent.action.BIZ_FIND").putExtra("com.fenvovel.plugin.data", data));
            ActivityContext near = null;
            for (int i = 0; i < 200 && near == null; i++) {
                idle(50);
                for (ActivityContext c = ActivityContext.topContext; c != null && near == null; c = c.getParent()) {
                    near = c instanceof OneboxSearchController && "parking".equals(c.getValues().getString(MvcConstants.mvcId23)) ? c : null;
                }
            }
            assertEquals(3778800, ((com.fenvovel.data.datatypes.address.Address) near.getValues().getValue(MvcConstants.mvcId24))
                    .getComponents().getLatitude(), 1);
        } finally {
            server.stop();
        }
    }

    /** As the caller's app, in front, hands the intent on: FenvoVel gets it stopped and restarts. */
    private static void call(ActivityController<FenvoVel> app, Intent intent) throws InterruptedException {
        app.pause().stop();
        app.newIntent(intent);
        app.restart().resume();
        idle(500);
    }

}
