package com.fenvovel.module.about;

import static com.fenvovel.app.android.tnn.StartedApp.idle;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.frogui.widget.LineWidget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** MENU, its About (command 1001027), then its GPS status row: the page lists the phone's fix and its satellites under its labels. */
@RunWith(RobolectricTestRunner.class)
public class GpsStatusTest {

    /**
     * A new GPS fix, as a phone's GPS gives one every second: the location service takes no fix
     * older than 10 s, which the one given at the start may be on a loaded machine.
     */
    private static void newFix(FenvoVel app) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.7793);
        fix.setLongitude(-122.4192);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // the satellites it used, which a phone's GPS gives in the fix's extras
        android.os.Bundle extras = new android.os.Bundle();
        extras.putInt("satellites", 7);
        fix.setExtras(extras);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
    }

    /** The first shown view whose widget is a LineWidget of the given id, else null. */
    private static View row(View view, int id) {
        if (view instanceof Peer && ((Peer) view).getWidget() instanceof LineWidget
                && ((Peer) view).getWidget().getType() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void texts(View view, StringBuilder out) throws ReflectiveOperationException {
        Widget widget = view instanceof Peer ? ((Peer) view).getWidget() : null;
        if (widget instanceof RichTextWidget) {
            Field text = RichTextWidget.class.getDeclaredField("text");
            text.setAccessible(true);
            out.append(text.get(widget)).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void gpsStatusRowListsTheFix() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startLoggedIn(server);
            View root = app.getWindow().getDecorView();
            // MENU on the home map, then its About (1001027), which ActionHandler turns into the About module
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
            idle(1000);
            assertTrue(app.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 1001027, 0));
            idle(1000);
            View gps = row(root, 2);
            newFix(app);
            long t = SystemClock.uptimeMillis();
            gps.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            gps.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < 60 && shown.indexOf("Latitude") < 0; i++) {
                if (i % 10 == 9) {
                    newFix(app);
                }
                idle(100);
                shown.setLength(0);
                texts(root, shown);
            }
            assertTrue(shown.toString(), shown.indexOf("Latitude: 37.77930") >= 0);
            assertTrue(shown.toString(), shown.indexOf("Longitude: -122.41920") >= 0);
            assertTrue(shown.toString(), shown.indexOf("Satellites: 7") >= 0 && shown.indexOf("GPS</bold>:  100%") >= 0);
        } finally {
            server.stop();
        }
    }
}
