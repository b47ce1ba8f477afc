package com.fenvovel.module.nav.movingmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.datatypes.traffic.TrafficEvent;
import com.fenvovel.module.nav.NavGuidance;
import com.fenvovel.module.nav.routeplanning.RoutePlanTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Traffic alerts: under guidance on the straight route (behind FE_NAVIGATION and
 * FE_TRAFFIC, set as bought), the moving map's traffic monitor asks the stand-in for the incidents
 * along the route once its first wait is over (30 s, as no route is marked active); the queue the
 * stand-in places on the car's leg a little ahead of its fix comes within range, and the guidance
 * carries it, with its delay, to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficAlertTest {
    private static final double[] FROM = {37.7793, -122.4192}, TO = {37.8044, -122.2712};

    @Test
    public void anIncidentAheadOnTheRouteReachesTheMovingMap() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            RoutePlanTest.plan(server, 0, "FE_ROUTE_PLANNING_MULTI_ROUTE", "FE_NAVIGATION", "FE_TRAFFIC");
            View root = RoutePlanTest.app.getWindow().getDecorView();
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 82, 397, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 82, 397, 0));
            NavGuidance guidance = GuidanceTest.drive(FROM, TO, 0.2);
            for (long end = System.currentTimeMillis() + 45000; guidance.traffic == null && System.currentTimeMillis() < end; ) {
                guidance = GuidanceTest.drive(FROM, TO, 0.2);
            }
            assertNotNull(guidance.traffic);
            TrafficEvent incident = guidance.traffic.currentEvent;
            assertEquals(1, incident.getEdgeId());
            assertTrue(MovingMapModel.isOnRoute(incident));
            int carLat = guidance.location.getLatitude(), carLon = guidance.location.getLongitude();
            int ahead = GeoMath.distance(incident.getLat() - carLat, incident.getLon() - carLon, GeoMath.scaleFor(carLat));
            assertTrue(ahead + " m", ahead > 0 && ahead < 300 && incident.getLat() > carLat && incident.getLon() > carLon);
            assertTrue(guidance.traffic.delaySeconds > 0);
        } finally {
            server.stop();
        }
    }
}
