package com.fenvovel.module.destination;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.app.android.tnn.StartedApp.shown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.tnui.widget.android.ShadowPageWebView;
import com.fenvovel.ui.citizen.MarqueeLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;

import server.StandInServer;

/**
 * Weather: after the app's start and login with a fix, the Drive To tab's dashboard notice shows the weather
 * the server answers for the fix, above the tab bar, and, opened again after the phone has moved,
 * the weather at the new fix.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherNoticeTest {

    @Test
    public void dashboardNoticeShowsTheWeatherAtTheFix() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startLoggedIn(server);
            StartedApp.fix(app, 37.7793, -122.4192);
            StartedApp.tapWhereShown(shown().findWidget(1001007));
            for (int i = 0; i < 100 && shown().findWidget(3019) == null; i++) {
                idle(100);
            }
            assertEquals("Clear, 11.1°C at San Francisco", ((MarqueeLabel) shown().findWidget(3019)).getText());
            // the dashboard panel leaves the notice on screen above the tab bar
            View notice = (View) shown().findWidget(3019).getPeer();
            int[] at = new int[2], bar = new int[2];
            notice.getLocationOnScreen(at);
            ((View) shown().findWidget(1001006).getPeer()).getLocationOnScreen(bar);
            assertTrue("notice at " + at[1] + ", tab bar at " + bar[1], at[1] + notice.getHeight() <= bar[1]);
            // half an hour later the phone's GPS has it in Oakland: the dashboard, opened again by its
            // tab, shows the weather there
            Location moved = new Location(LocationManager.GPS_PROVIDER);
            moved.setLatitude(37.8040);
            moved.setLongitude(-122.2700);
            moved.setAccuracy(5);
            moved.setTime(System.currentTimeMillis() + 1800000);
            moved.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(moved);
            StartedApp.tapWhereShown(shown().findWidget(1001009));
            idle(2000);
            StartedApp.tapWhereShown(shown().findWidget(1001007));
            for (int i = 0; i < 100 && (shown().findWidget(3019) == null
                    || !((MarqueeLabel) shown().findWidget(3019)).getText().endsWith("Oakland")); i++) {
                idle(100);
            }
            assertEquals("Clear, 11.1°C at Oakland", ((MarqueeLabel) shown().findWidget(3019)).getText());
            // a tap on the notice opens the weather page for the fix
            StartedApp.tap(shown().findWidget(3019));
            idle(2000);
            String page = page(app.getWindow().getDecorView());
            assertTrue(page, page.contains("/weather/?lat=3780400&lon=-12227000&"));
        } finally {
            server.stop();
        }
    }

    /** The address of the page a shown web view holds, or null. */
    private static String page(View v) {
        String url = v instanceof WebView && v.isShown() ? ((ShadowPageWebView) Shadow.extract(v)).pageUrl : null;
        for (int i = 0; url == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            url = page(((ViewGroup) v).getChildAt(i));
        }
        return url;
    }
}
