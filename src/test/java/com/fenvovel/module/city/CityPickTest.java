package com.fenvovel.module.city;

import static com.fenvovel.app.android.tnn.StartedApp.idle;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.frogui.widget.LineWidget;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Choose province and city: the one-box asks the server for the cities around the fix;
 * the city picker lists their province, then its cities nearest first, and the city chosen
 * becomes the current city.
 */
@RunWith(RobolectricTestRunner.class)
public class CityPickTest {

    private static void rows(View view, List<View> found) {
        if (view instanceof Peer && ((Peer) view).getWidget() instanceof LineWidget) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            rows(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /** Taps the middle of the shown list's row n (from 0), as a finger does. */
    private static void tapRow(FenvoVel app, int n) throws InterruptedException {
        List<View> found = new ArrayList<>();
        rows(app.getWindow().getDecorView(), found);
        int[] at = new int[2];
        found.get(n).getLocationOnScreen(at);
        float x = at[0] + found.get(n).getWidth() / 2f;
        float y = at[1] + found.get(n).getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = app.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1500);
    }

    @Test
    public void chosenCityBecomesTheCurrentCity() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            idle(5000);
            ModuleFacade.openOneboxSearch(null, 0, 5, -1, null, false, false, null, null, null);
            idle(2000);
            ModuleFacade.getInstance().onLoginHint(null, false, null);
            idle(1000);
            tapRow(app, 0); // the province, CA
            tapRow(app, 1); // its second city: Oakland, after San Francisco
            assertEquals("Oakland", MiscDao.getInstance().getSettings().getCurrentAddress().getCity());
            assertEquals("CA", MiscDao.getInstance().getSettings().getCurrentAddress().getProvince());
        } finally {
            server.stop();
        }
    }
}
