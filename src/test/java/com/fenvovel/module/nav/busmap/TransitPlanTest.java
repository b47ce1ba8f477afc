package com.fenvovel.module.nav.busmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.android.map.MapManager;
import com.fenvovel.android.map.ViewState;
import com.fenvovel.app.android.tnn.AppLauncher;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.datatypes.bus.BusInfo;
import com.fenvovel.data.datatypes.bus.BusPoint;
import com.fenvovel.data.datatypes.bus.BusStop;
import com.fenvovel.module.login.GateLoginTest;
import com.fenvovel.module.nav.busmap.route.BusRouteManager;
import com.fenvovel.module.nav.routeplanning.RoutePlanTest;
import com.fenvovel.module.nav.routeplanning.RoutePlanningKeys;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.frogui.widget.TextWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Planning in transit mode (FE_BUS_TRANSFER set as bought by this test) lists the
 * server's lines between the places nearest both ends, the subway faster than the bus on the same
 * stops; a tap on a line's column chooses it, a contact picked as the origin gets transit lines
 * again, the transit option Fewest transfers leaves out the line with a transfer, and the detail
 * button opens the chosen line on the bus map, under its bar's Directions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the bar's art drawn, as the launcher draws it
public class TransitPlanTest {

    @Test
    public void transitLinesAndTheBusMap() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            ValueStore planned = RoutePlanTest.plan(server, 1, "FE_ROUTE_PLANNING_MULTI_ROUTE", "FE_BUS_TRANSFER");
            BusInfo[] lines = (BusInfo[]) planned.getValue(RoutePlanningKeys.BUS_ROUTES_KEY);
            String[] times = (String[]) planned.getValue(RoutePlanningKeys.ROUTE_NAMES_KEY);
            assertEquals(3, lines.length);
            assertTrue(times[0] + " " + times[1], minutes(times[1]) < minutes(times[0]));
            // a line of one ride reads as the server says it; one of two rides gets the app's word
            String[] transfers = (String[]) planned.getValue(RoutePlanningKeys.ROUTE_DISTANCE_TEXTS_KEY);
            assertEquals("Direct", transfers[0]);
            assertEquals("1 transfer(s)", transfers[2]);
            // the second line's column, tapped where it shows, is chosen: the bar under the
            // columns reads its time, tall enough to read
            View root = RoutePlanTest.app.getWindow().getDecorView();
            tap(root, 170, 120);
            StartedApp.idle(500);
            TextWidget bar = (TextWidget) StartedApp.find(140);
            assertEquals(times[1], bar.getText());
            assertTrue(((View) bar.getPeer()).getHeight() >= 20);
            // from another origin (ROUTE, From, the picker's Contacts where they show: Bo Chen of
            // 1500 Broadway, Oakland), Get Routes plans transit lines again
            ProviderInfo contacts = new ProviderInfo();
            contacts.authority = ContactsContract.AUTHORITY;
            Robolectric.buildContentProvider(AppLauncher.PhoneContacts.class).create(contacts);
            for (Object shown : new Object[] {130, 125, 10010}) {
                StartedApp.tapWhereShown(StartedApp.find(shown));
                StartedApp.idle(1000);
            }
            ShadowActivity.IntentForResult asked = shadowOf(RoutePlanTest.app).getNextStartedActivityForResult();
            shadowOf(RoutePlanTest.app).receiveResult(asked.intent, Activity.RESULT_OK,
                    new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 2)));
            StartedApp.idle(2000);
            planned.remove(RoutePlanningKeys.BUS_ROUTES_KEY);
            StartedApp.tapWhereShown(StartedApp.find("Get Routes"));
            for (int i = 0; i < 100 && planned.getValue(RoutePlanningKeys.BUS_ROUTES_KEY) == null; i++) {
                StartedApp.idle(50);
            }
            assertEquals(1, planned.getInt(RoutePlanningKeys.ROUTE_TYPE_KEY));
            assertEquals(3, ((BusInfo[]) planned.getValue(RoutePlanningKeys.BUS_ROUTES_KEY)).length);
            // the transit option Fewest transfers (ROUTE, the options row), chosen where it shows, goes with the next request
            for (Object shown : new Object[] {130, 138, "Fewest transfers"}) {
                StartedApp.tapWhereShown(StartedApp.find(shown));
                StartedApp.idle(1000);
            }
            StartedApp.idle(500);
            assertEquals(2, ((BusInfo[]) RoutePlanTest.route(1).getValue(RoutePlanningKeys.BUS_ROUTES_KEY)).length);
            // the detail button under the lines
            tap(root, 160, 397);
            for (int i = 0; i < 100 && !(ActivityContext.topContext instanceof BusMapModule); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertTrue(ActivityContext.topContext instanceof BusMapModule);
            // its bar's Directions, the page shown, reads on the bar
            StartedApp.idle(1000);
            GateLoginTest.assertReadable(RoutePlanTest.app, (TextWidget) StartedApp.find("Directions"));
            // its bar's Map, tapped where it shows, fits the map to the whole line: the camera
            // stands at the middle of the line's points
            StartedApp.tapWhereShown(StartedApp.find("Map"));
            StartedApp.idle(1000);
            StartedApp.renderFrames(root);
            StartedApp.idle(1000);
            int[] box = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
            for (BusStop stop : BusRouteManager.getInstance().getStops()) {
                for (BusPoint point : stop.points) {
                    box = new int[] {Math.min(box[0], point.x), Math.min(box[1], point.y),
                            Math.max(box[2], point.x), Math.max(box[3], point.y)};
                }
            }
            ViewState camera = MapManager.getInstance().getEngine().getViewState(CitizenMapController.getViewId2());
            assertEquals((box[0] + box[2]) / 200000.0, camera.latitude, 1e-6);
            assertEquals((box[1] + box[3]) / 200000.0, camera.longitude, 1e-6);
            // its zoom-in button, tapped where it shows, brings the map one level closer (level 0 is
            // the closest)
            float zoom = MapManager.getInstance().getEngine().getZoomLevel(MapManager.getInstance().getEngine().getViewId());
            StartedApp.tapWhereShown(StartedApp.find(11117));
            StartedApp.idle(1000);
            assertEquals(Math.round(zoom) - 1, MapManager.getInstance().getEngine().getZoomLevel(MapManager.getInstance().getEngine().getViewId()), 0.01);
        } finally {
            server.stop();
        }
    }

    private static void tap(View root, int x, int y) {
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static int minutes(String time) {
        return Integer.parseInt(time.substring(0, time.indexOf(' ')));
    }
}
