package com.fenvovel.module.preference.routesetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.nav.routeplanning.RoutePlanTest;
import com.fenvovel.module.nav.routeplanning.RoutePlanningKeys;
import com.fenvovel.module.preference.PreferenceChoiceTest;
import com.fenvovel.mvc.ActionHandler;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.tnui.core.Peer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The route options opened from route planning (state 24006's 1025010) offer the route
 * types; Pedestrian, chosen with a tap, goes with the next route request (style 7), and the
 * stand-in's choices come back at walking speed.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteOptionsTest {

    @Test
    public void chosenRouteTypeReachesTheNextRequest() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            int[] driving = (int[]) RoutePlanTest.plan(server, 0, "FE_ROUTE_PLANNING_MULTI_ROUTE")
                    .getValue(RoutePlanningKeys.ROUTE_TIMES_KEY);
            ModuleFacade.openRouteSetting((ActionHandler) ActivityContext.topContext, 3001040, false);
            PreferenceChoiceTest.idle(1000);
            // the route types' radio group (111): Fastest, Shortest, Streets, Pedestrian
            View pedestrian = null;
            WindowManagerGlobal global = WindowManagerGlobal.getInstance();
            for (String name : global.getViewRootNames()) {
                View group = find(global.getRootView(name));
                pedestrian = group != null ? ((ViewGroup) group).getChildAt(3) : pedestrian;
            }
            long t = SystemClock.uptimeMillis();
            pedestrian.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            pedestrian.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            PreferenceChoiceTest.idle(500);
            ValueStore walked = RoutePlanTest.route(0);
            int[] lengths = (int[]) walked.getValue(RoutePlanningKeys.ROUTE_LENGTHS_KEY);
            int[] seconds = (int[]) walked.getValue(RoutePlanningKeys.ROUTE_TIMES_KEY);
            assertEquals(lengths[0] * 1.11319 / 1.4, seconds[0], 1);
            assertTrue(seconds[0] > driving[0] * 9);
        } finally {
            server.stop();
        }
    }

    private static View find(View view) {
        if (view instanceof Peer && ((Peer) view).getWidget() != null && ((Peer) view).getWidget().getType() == 111) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
