package com.fenvovel.module.poi.search;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * Category search (job 11), after the app's start against the stand-in server: the place search
 * screen shows the categories of the resource sync; a tap on one lists that category's places,
 * nearest the phone first.
 */
@RunWith(RobolectricTestRunner.class)
public class CategorySearchTest {

    private static CommandSet shown() {
        return ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay();
    }

    private static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Test
    public void categoryButtonListsThatCategorysPlacesNearestFirst() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            StartedApp.startWithFix(server, 37.7793, -122.4192);
            for (int i = 0; i < 100 && MiscDao.getInstance().getSavedDao().getDestination() == null; i++) {
                idle(100);
            }
            ModuleFacade.getInstance().openPoiSearchWithFlag(null, 0, 5, -1, -1, -1, false, null, null, null);
            idle(1000);
            // the fifth category of places.txt
            View hotel = (View) shown().findWidget(5).getPeer();
            long t = SystemClock.uptimeMillis();
            hotel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            hotel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < 100 && rows.isEmpty(); i++) {
                idle(50);
                StartedApp.collectRows((View) shown().getContainer().getPeer(), rows);
            }
            assertEquals(3, rows.size());
            assertEquals("Nob Hill Inn 1000 California St, San Francisco, CA, 94108 ", rows.get(0));
        } finally {
            server.stop();
        }
    }
}
