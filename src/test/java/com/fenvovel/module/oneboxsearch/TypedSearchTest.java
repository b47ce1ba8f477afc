package com.fenvovel.module.oneboxsearch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.citizen.PoiListItemWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * Typing a place search: a tap on the POI search page's bar opens the one-box search, whose field
 * takes the typed text; ENTER searches, and the result page lists the matching places.
 */
@RunWith(RobolectricTestRunner.class)
public class TypedSearchTest {

    private static CommandSet shown() {
        return ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay();
    }

    private static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    private static void collectRows(View view, List<String> rows) {
        if (view instanceof Peer && ((Peer) view).getWidget() instanceof PoiListItemWidget) {
            rows.add(((PoiListItemWidget) ((Peer) view).getWidget()).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectRows(((ViewGroup) view).getChildAt(i), rows);
        }
    }

    @Test
    public void typedTextSubmittedListsMatchingPlaces() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
        try {
            FenvoVel app = Robolectric.buildActivity(FenvoVel.class).setup().get();
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(37.7793);
            fix.setLongitude(-122.4192);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
            ModuleFacade.getInstance().openPoiSearchWithFlag(null, 0, 5, -1, -1, -1, false, null, null, null);
            idle(1000);

            View bar = (View) ((CitizenInputWidget) shown().findWidget(10000)).textField.getPeer();
            long t = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            idle(3000);

            View field = (View) ((CitizenInputWidget) shown().findWidget(10001)).textField.getPeer();
            t = SystemClock.uptimeMillis();
            field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            field.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            field.onCreateInputConnection(new EditorInfo()).commitText("coffee", 1);
            idle(500);
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < 100 && rows.isEmpty(); i++) {
                idle(50);
                collectRows((View) shown().getContainer().getPeer(), rows);
            }
            assertEquals(6, rows.size());
            assertEquals("Market Street Coffee 845 Market St, San Francisco, CA, 94103 ", rows.get(0));
        } finally {
            server.stop();
        }
    }
}
