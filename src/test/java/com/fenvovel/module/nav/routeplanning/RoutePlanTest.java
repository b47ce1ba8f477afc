package com.fenvovel.module.nav.routeplanning;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.fenvovel.android.map.MapManager;
import com.fenvovel.android.map.ViewState;
import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.localproxy.impl.txnode.LocalRouteProxy;
import com.fenvovel.data.localproxy.util.DefaultTxNodeFactory;
import com.fenvovel.data.localproxy.util.TxNode;
import com.fenvovel.datatypes.route.Route;
import com.fenvovel.datatypes.route.RouteShape;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.ui.citizen.map.CitizenMapController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Route planning: after the app's start and a GPS fix, the route overview opener sends the
 * route request to the stand-in server, and the planning model stores the choices it computed.
 */
@RunWith(RobolectricTestRunner.class)
public class RoutePlanTest {
    public static FenvoVel app;

    @Test
    public void routeToPlaceIsPlannedOnTheServer() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            ValueStore planned = plan(server, 0, "FE_ROUTE_PLANNING_MULTI_ROUTE");
            // The server's choices from the fix to the place: the straight line of 13301 m first,
            // in the app's unit of 1.11319 m (as the page formats it, 13.3 km), then two longer
            // detours, each with its time at the server's speed.
            int[] lengths = (int[]) planned.getValue(RoutePlanningKeys.ROUTE_LENGTHS_KEY);
            int[] seconds = (int[]) planned.getValue(RoutePlanningKeys.ROUTE_TIMES_KEY);
            assertEquals(11949, lengths[0], 2);
            assertEquals(3, ((Route[]) planned.getValue(RoutePlanningKeys.ROUTES_KEY)).length);
            assertTrue(lengths[1] > lengths[0] && lengths[2] > lengths[0]);
            assertEquals(lengths[1] * 1.11319 / 13.4, seconds[1], 1);
            // the first route's first shape keeps the box of its points
            RouteShape shape = ((Route[]) planned.getValue(RoutePlanningKeys.ROUTES_KEY))[0].getSegment(0).getShape(0);
            int[] box = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
            for (int i = 0; i < shape.getPointCount(); i++) {
                box = new int[] {Math.min(box[0], shape.getX(i)), Math.min(box[1], shape.getY(i)),
                        Math.max(box[2], shape.getX(i)), Math.max(box[3], shape.getY(i))};
            }
            assertTrue(shape.isValid());
            assertArrayEquals(box, new int[] {shape.getMinX(), shape.getMinY(), shape.getMaxX(), shape.getMaxY()});
            // with no routes stored, as a new request clears them, the map is fitted to the fix
            // and the place: the camera stands between them
            planned.remove(RoutePlanningKeys.ROUTES_KEY);
            StartedApp.renderFrames(app.getWindow().getDecorView());
            StartedApp.idle(1000);
            ViewState camera = MapManager.getInstance().getEngine().getViewState(CitizenMapController.getViewId2());
            assertEquals((37.7793 + 37.8044) / 2, camera.latitude, 1e-6);
            assertEquals((-122.4192 - 122.2712) / 2, camera.longitude, 1e-6);
        } finally {
            server.stop();
        }
    }

    /**
     * The local engine's answer (entry 19, type 31, state 64) with one route of two segments,
     * 1000 and 500 long at speed 10: the proxy reports the route's length and its time in seconds.
     */
    @Test
    public void localRouteHasItsLengthAndTime() {
        TxNode record = DefaultTxNodeFactory.getInstance().createEmpty();
        TxNode route = DefaultTxNodeFactory.getInstance().createEmpty();
        for (long v : new long[] {0, 31, 64}) record.addValue(v);
        for (long v : new long[] {2, 1, 0}) route.addValue(v);
        for (long length : new long[] {1000, 500}) {
            TxNode segment = DefaultTxNodeFactory.getInstance().createEmpty();
            for (long v : new long[] {3, length, 0, 0, 10, 0, 0, 0}) segment.addValue(v);
            route.add(segment);
        }
        record.add(route);
        LocalRouteProxy proxy = new LocalRouteProxy(null, null);
        proxy.processRecord(record, 19);
        assertEquals(1500, proxy.getRouteLengths()[0]);
        // 1500 s at the segments' speeds, padded by 1.4
        assertEquals(2100, proxy.getRouteTimes()[0]);
    }

    /**
     * Starts the app with a fix, marks the features bought and plans a route of the type (0 car, 1
     * transit, the type the app keeps from the last planning) to a place; the planning page's
     * values come back, the app stays in app.
     */
    public static ValueStore plan(StandInServer server, int type, String... bought) throws Exception {
        app = StartedApp.startWithFix(server, 37.7793, -122.4192);
        ShadowLooper.idleMainLooper();
        return buy(type, bought);
    }

    /** As plan, a car's route after the login, whose resource sync brings the voice prompts and their rules. */
    public static ValueStore planLoggedIn(StandInServer server, String... bought) throws Exception {
        app = StartedApp.startLoggedIn(server);
        return buy(0, bought);
    }

    private static ValueStore buy(int type, String... bought) throws Exception {
        // The account's features, as the login keeps them: route planning offers several routes.
        StringMap features = new StringMap();
        for (String feature : bought) {
            features.put(feature, feature.equals("FE_ROUTE_PLANNING_MULTI_ROUTE") ? "1" : "2");
        }
        MiscDao.getInstance().getSettings().setFeatures(features);
        return route(type);
    }

    /** Plans a route of the type to the place again, from the app's fix; the planning page's values come back. */
    public static ValueStore route(int type) throws Exception {
        MiscDao.getInstance().getSettings().put(1035, type);
        ParsedAddress place = new ParsedAddress();
        place.setLatitude(3780440);
        place.setLongitude(-12227120);
        Address dest = new Address();
        dest.setComponents(place);
        ModuleFacade.openRouteOverview(null, null, dest, null, false, true);
        for (int i = 0; i < 200; i++) {
            if (i % 40 == 20) {
                // as a phone's GPS does, a new fix every two seconds: a fix older than the
                // location service's 10 s would keep the planning waiting
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(37.7793);
                fix.setLongitude(-122.4192);
                fix.setAccuracy(5);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            if (ActivityContext.topContext instanceof RoutePlanningPage
                    && ActivityContext.topContext.getValues().getValue(type == 0 ? RoutePlanningKeys.ROUTES_KEY
                    : RoutePlanningKeys.BUS_ROUTES_KEY) != null) {
                break;
            }
        }
        return ActivityContext.topContext.getValues();
    }
}
