package com.fenvovel.module.nav.turnmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.android.map.ViewState;
import com.fenvovel.module.media.HeardPrompts;
import com.fenvovel.module.nav.routeplanning.RoutePlanTest;
import com.fenvovel.module.nav.routeplanning.RoutePlanningKeys;
import com.fenvovel.module.preference.PreferenceChoiceTest;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.citizen.map.CitizenMapController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import server.StandInServer;

/**
 * The turn map (behind FE_TURN_MAP, which this test sets as bought): a row of the chosen detour's turn
 * list opens the turn map, and the next arrow of its info panel steps through the manoeuvres (the
 * bend, the arrival, its last) and no further; each step plays the manoeuvre's prompt (the
 * distance in miles and the turn, left at the bend onto its street, then the arrival) through the
 * phone's player, from the prompts and rules the login's resource sync brought; the fit button
 * brings the dragged map back to the manoeuvre.
 */
@RunWith(RobolectricTestRunner.class)
public class TurnMapTest {

    @Test
    public void nextArrowStepsThroughTheManoeuvres() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            List<List<String>> heard = HeardPrompts.listen();
            RoutePlanTest.planLoggedIn(server, "FE_ROUTE_PLANNING_MULTI_ROUTE", "FE_TURN_MAP")
                    .putInt(RoutePlanningKeys.SELECTED_ROUTE_KEY, 1);
            tap(RoutePlanTest.app.getWindow().getDecorView(), 240, 397);
            PreferenceChoiceTest.idle(4000);
            // the turn list's first row (its rows are widgets 2300 on)
            tap(find(2300), 1, 1);
            PreferenceChoiceTest.idle(3000);
            assertTrue(String.valueOf(ActivityContext.topContext), ActivityContext.topContext instanceof TurnMapController);
            View view = find(1006), root = view.getRootView();
            // as the phone's GL thread gives the map its surface
            StartedApp.renderFrames(root);
            TurnMapInfoPanel panel = (TurnMapInfoPanel) ((Peer) view).getWidget();
            assertEquals(3, panel.itemCount);
            String turnedOnto = null;
            int[] at = new int[2];
            for (int step = 1; step <= 3; step++) {
                // the arrow's place is worked out when the panel is drawn; a finger taps it where the screen shows it
                view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
                view.getLocationOnScreen(at);
                tap(view.getRootView(), at[0] + view.getWidth() - 10, at[1] + view.getHeight() / 2);
                PreferenceChoiceTest.idle(2000);
                assertEquals(Math.min(step, 2), panel.currentIndex);
                turnedOnto = step == 1 ? panel.streetName.replaceAll("<[^>]*>", "") : turnedOnto;
            }
            // a finger drags the map away; the fit button, tapped where it shows (not the layers'
            // column's), brings the camera back to the manoeuvre
            MapEngine engine = MapManager.getInstance().getEngine();
            long map = CitizenMapController.getViewId2();
            ViewState fitted = engine.getViewState(map);
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 200, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 200, 0));
            PreferenceChoiceTest.idle(1000);
            assertTrue(engine.getViewState(map).latitude != fitted.latitude);
            View fit = find(1010);
            fit.getLocationOnScreen(at);
            tap(root, at[0] + fit.getWidth() / 2, at[1] + fit.getHeight() / 2);
            PreferenceChoiceTest.idle(1000);
            assertEquals(fitted.latitude, engine.getViewState(map).latitude, 1e-9);
            assertEquals(fitted.longitude, engine.getViewState(map).longitude, 1e-9);
            assertEquals(String.valueOf(heard), 2, heard.size());
            // a number of tenths of a mile, "miles" (407), then left (6) onto the street the panel
            // shows, and the arrival (28)
            assertEquals(Arrays.asList("407", "6", turnedOnto), heard.get(0).subList(1, heard.get(0).size()));
            assertEquals(Arrays.asList("407", "28"), heard.get(1).subList(1, 3));
            assertTrue(Integer.parseInt(heard.get(0).get(0)) > 0 && Integer.parseInt(heard.get(1).get(0)) > 0);
        } finally {
            server.stop();
        }
    }

    private static void tap(View view, int x, int y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The shown view of the widget of that type (the last window's first). */
    private static View find(int type) {
        View found = null;
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View view = find(global.getRootView(name), type);
            found = view != null ? view : found;
        }
        return found;
    }

    private static View find(View view, int type) {
        if (view instanceof Peer && ((Peer) view).getWidget() != null && ((Peer) view).getWidget().getType() == type) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
