package com.fenvovel.module.nav.movingmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.module.nav.NavGuidance;
import com.fenvovel.module.nav.routeplanning.RoutePlanTest;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.nav.Navigation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Job 26: Drive under the planned routes (behind FE_NAVIGATION, which this test sets as bought)
 * opens the moving map, which starts the navigation engine on the phone's fixes: the car follows
 * a fix along the way.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidanceTest {

    @Test
    public void movingMapFollowsTheFixes() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            RoutePlanTest.plan(server, 0, "FE_ROUTE_PLANNING_MULTI_ROUTE", "FE_NAVIGATION");
            View root = RoutePlanTest.app.getWindow().getDecorView();
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 82, 397, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 82, 397, 0));
            NavGuidance guidance = null;
            for (int i = 0; i < 200 && (guidance == null || guidance.location == null
                    || guidance.location.getLatitude() != 3779120); i++) {
                if (i % 20 == 10) {
                    // halfway up Market Street, a fix every second as the phone gives them
                    Location fix = new Location(LocationManager.GPS_PROVIDER);
                    fix.setLatitude(37.7912);
                    fix.setLongitude(-122.3990);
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
            assertTrue(Navigation.getInstance().isWorkerAlive());
            assertEquals(-12239900, guidance.location.getLongitude());
        } finally {
            server.stop();
        }
    }
}
