package com.fenvovel.module.nav.routesummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.datatypes.route.RouteFactory;
import com.fenvovel.datatypes.route.RouteManager;
import com.fenvovel.datatypes.route.RouteSegment;
import com.fenvovel.module.login.GateLoginTest;
import com.fenvovel.module.nav.routeplanning.RoutePlanTest;
import com.fenvovel.module.nav.routeplanning.RoutePlanningKeys;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.ui.frogui.widget.TextWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Hashtable;

import server.StandInServer;

/**
 * The Route button under the planned routes (behind FE_TURN_MAP, which this test sets as
 * bought) fetches the chosen detour turn by turn and opens its summary, whose list shows the
 * route's segments: the left turn at the detour's bend, then the arrival, under its bar's Directions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the bar's art drawn, as the launcher draws it
public class TurnListTest {

    @Test
    public void turnListOfTheChosenRoute() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            ValueStore planned = RoutePlanTest.plan(server, 0, "FE_ROUTE_PLANNING_MULTI_ROUTE", "FE_TURN_MAP");
            int length = ((int[]) planned.getValue(RoutePlanningKeys.ROUTE_LENGTHS_KEY))[1];
            // the second column chosen, as a tap on it stores it
            planned.putInt(RoutePlanningKeys.SELECTED_ROUTE_KEY, 1);
            View root = RoutePlanTest.app.getWindow().getDecorView();
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 240, 397, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 240, 397, 0));
            for (int i = 0; i < 200 && !(RouteManager.getInstance().getCurrent() != null
                    && RouteManager.getInstance().getCurrent().getMode() == 2); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            ShadowLooper.idleMainLooper();
            assertTrue(ActivityContext.topContext instanceof RouteSummaryController);
            // its bar's Directions, the page shown, reads on the bar
            GateLoginTest.assertReadable(RoutePlanTest.app, (TextWidget) StartedApp.shown().findWidget(1001040));
            RouteSegment[] turns = RouteManager.getInstance().getCurrent().getSegments();
            assertEquals(2, turns.length);
            assertEquals(6, turns[0].getDirection());
            assertEquals(28, turns[1].getDirection());
            assertEquals(length, turns[0].getLength() + turns[1].getLength(), 2);
        } finally {
            server.stop();
        }
    }

    /** A segment whose record carries no edge ids resolves with no shapes. */
    @Test
    public void segmentWithoutEdgesResolves() {
        RouteSegment segment = RouteFactory.newRouteSegment();
        segment.setSegmentIds(new int[0]);
        segment.resolve(true, new Hashtable(), new Hashtable(), null);
        assertTrue(segment.isComputed());
    }
}
