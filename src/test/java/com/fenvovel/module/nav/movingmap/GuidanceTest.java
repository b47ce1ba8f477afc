package com.fenvovel.module.nav.movingmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;

import com.fenvovel.app.ThreadPools;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.module.location.LocationService;
import com.fenvovel.module.media.HeardPrompts;
import com.fenvovel.module.nav.NavGuidance;
import com.fenvovel.module.nav.routeplanning.RoutePlanTest;
import com.fenvovel.module.nav.routeplanning.RoutePlanningKeys;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.nav.Navigation;
import com.fenvovel.nav.RouteFixChecker;
import com.fenvovel.ui.citizen.map.CitizenMapController;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Drive under the planned routes (behind FE_NAVIGATION, which this test sets as bought)
 * fetches the chosen detour turn by turn and opens the moving map, whose engine follows the
 * phone's fixes along it: the car follows each fix, the distance to go shrinks, the next turn is
 * the left turn at the bend and then the arrival, the street turned onto is announced through the
 * phone's player, and at the destination the driver has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidanceTest {
    private static final double[] FROM = {37.7793, -122.4192}, TO = {37.8044, -122.2712};

    @Test
    public void guidanceFollowsTheFixesToTheDestination() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            List<List<String>> heard = HeardPrompts.listen();
            RoutePlanTest.planLoggedIn(server, "FE_ROUTE_PLANNING_MULTI_ROUTE", "FE_NAVIGATION")
                    .putInt(RoutePlanningKeys.SELECTED_ROUTE_KEY, 1);
            // Drive, where the page shows it once the choices are laid out
            for (int i = 0; i < 100 && StartedApp.shown().findWidget(122) == null; i++) {
                StartedApp.idle(50);
            }
            StartedApp.tapWhereShown(StartedApp.shown().findWidget(122));
            // the detour's bend: the midpoint moved a fifth of the way to the left
            double[] bend = {(FROM[0] + TO[0]) / 2 - (TO[1] - FROM[1]) * 0.2, (FROM[1] + TO[1]) / 2 + (TO[0] - FROM[0]) * 0.2};
            NavGuidance near = drive(FROM, bend, 0.3);
            assertTrue(Navigation.getInstance().isWorkerAlive());
            assertEquals((int) Math.round((FROM[0] + (bend[0] - FROM[0]) * 0.3) * 100000), near.location.getLatitude());
            assertEquals(6, near.turnType);
            // the next-turn box's detail line: the distance to the turn
            assertTrue(near.turnDetail, near.turnDetail.matches("[0-9.]+ *[a-z]+"));
            // the route info panel at the top shows the street the car is on; the next-turn box
            // lies on the screen beside it, covering none of it
            RouteInfoPanel panel = (RouteInfoPanel) CitizenMapController.getInstance().getWidget(1001L);
            Rect info = new Rect(), box = new Rect();
            assertTrue(((View) panel.getPeer()).getGlobalVisibleRect(info) && ((View) CitizenMapController
                    .getInstance().getWidget(1011L).getPeer()).getGlobalVisibleRect(box));
            assertTrue(info + " " + box, !Rect.intersects(info, box) && info.bottom <= 470 && box.bottom <= 470);
            assertEquals(near.streetName, panel.title);
            int first = near.remainingDistance;
            // the engine started again while it runs: the old event thread ends and the guidance goes on
            Navigation.getInstance().start(ThreadPools.getPool(14), ThreadPools.getPool(15), LocationService.getInstance(),
                    new RouteFixChecker());
            Thread.sleep(1500);
            // the distance to go: to the bend, then the 7663 m (6884 units of 1.11319 m) from the bend to the place
            assertEquals(near.turnDistance + 6884, first, 3);
            // (a fix between the leg's shape points, as a car's is)
            NavGuidance after = drive(bend, TO, 0.45);
            assertEquals(28, after.turnType);
            assertEquals(after.remainingDistance, after.turnDistance);
            assertTrue(first + " > " + after.remainingDistance, after.remainingDistance < first - 4000);
            assertTrue(after.remainingTime > 0);
            // on the new street the driver hears its name, after the heading (43 to 46)
            for (int i = 0; i < 200 && !heard.toString().contains(after.streetName + "]"); i++) {
                StartedApp.idle(50);
            }
            assertTrue(heard + " " + after.streetName, heard.toString().contains(after.streetName + "]"));
            for (int i = 1; i < heard.size(); i++) {
                assertTrue("said again: " + heard, !heard.get(i).equals(heard.get(i - 1)));
            }
            drive(bend, TO, 0.998);
            // the guidance of the last fix is shown as the engine's thread goes on to the arrival and the stop
            for (int i = 0; i < 100 && Navigation.getInstance().isWorkerAlive(); i++) {
                StartedApp.idle(50);
            }
            assertTrue(ActivityContext.topContext.getValues().getBooleanValue(MovingMapKeys.arrivalLabelKey));
            assertTrue(!Navigation.getInstance().isWorkerAlive());
        } finally {
            server.stop();
        }
    }

    /**
     * Gives the phone a fix, once a second, at the part of the way from a to b until the moving
     * map's guidance shows the car there and counts the distance to the turn at b from it (within
     * 5 %, or 30 units of 1e-5 degrees), at most 20 s; returns that guidance.
     */
    static NavGuidance drive(double[] a, double[] b, double part) throws Exception {
        NavGuidance guidance = null;
        int lat = (int) Math.round((a[0] + (b[0] - a[0]) * part) * 100000);
        int lon = (int) Math.round((a[1] + (b[1] - a[1]) * part) * 100000);
        int toTurn = GeoMath.distance((int) Math.round(b[0] * 100000) - lat, (int) Math.round(b[1] * 100000) - lon,
                GeoMath.scaleFor(lat));
        for (int i = 0; i < 400 && (guidance == null || guidance.location == null || guidance.location.getLatitude() != lat
                || Math.abs(guidance.turnDistance - toTurn) > Math.max(30, toTurn / 20)); i++) {
            if (i % 20 == 0) {
                Location fix = new Location(LocationManager.GPS_PROVIDER);
                fix.setLatitude(lat / 100000.0);
                fix.setLongitude(lon / 100000.0);
                fix.setAccuracy(5);
                fix.setTime(System.currentTimeMillis());
                fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf((LocationManager) RoutePlanTest.app.getSystemService(Context.LOCATION_SERVICE))
                        .simulateLocation(fix);
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            if (ActivityContext.topContext instanceof MovingMapPage) {
                guidance = (NavGuidance) ActivityContext.topContext.getValues()
                        .getValue(MovingMapKeys.noRouteMessageKey);
            }
        }
        assertTrue(String.valueOf(ActivityContext.topContext), ActivityContext.topContext instanceof MovingMapPage);
        return guidance;
    }
}
