package com.fenvovel.module.nav.movingmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteShape;
import com.fenvovel.module.nav.NavGuidance;
import com.fenvovel.module.nav.routeplanning.RoutePlanTest;
import com.fenvovel.nav.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Reroute: under guidance on the straight route (behind FE_NAVIGATION, set as bought), a
 * fix kilometres off it makes the engine deviate; the moving map asks the stand-in for a new route
 * from that fix, and the engine follows the new route from there to the destination.
 */
@RunWith(RobolectricTestRunner.class)
public class RerouteTest {
    private static final double[] FROM = {37.7793, -122.4192}, TO = {37.8044, -122.2712}, OFF = {37.70, -122.35};

    @Test
    public void aFixOffTheRouteIsRoutedAgainFromThere() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            RoutePlanTest.plan(server, 0, "FE_ROUTE_PLANNING_MULTI_ROUTE", "FE_NAVIGATION");
            View root = RoutePlanTest.app.getWindow().getDecorView();
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 82, 397, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 82, 397, 0));
            int before = GuidanceTest.drive(FROM, TO, 0.2).remainingDistance;
            NavGuidance off = GuidanceTest.drive(OFF, TO, 0);
            RouteShape start = RouteManager.getInstance().getCurrent().getSegment(0).getShape(0);
            assertEquals(3770000, start.getX(0));
            assertEquals(-12235000, start.getY(0));
            assertTrue(Navigation.getInstance().isWorkerAlive());
            assertEquals(off.turnDistance, off.remainingDistance);
            assertTrue(before + " < " + off.remainingDistance, before < off.remainingDistance);
        } finally {
            server.stop();
        }
    }
}
