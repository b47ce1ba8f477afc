package com.fenvovel.module.poi.search;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.app.android.tnn.StartedApp.shown;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.poi.detail.PoiDetailItem;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.citizen.PoiListItemWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * Category search and details (jobs 11, 12), after the app's start against the stand-in server:
 * the place search screen shows the categories of the resource sync; a tap on one lists that
 * category's places, nearest the phone first, and a tap on a row opens the details at its page.
 */
@RunWith(RobolectricTestRunner.class)
public class CategorySearchTest {

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The views under a view whose widget is of that type, in screen order. */
    private static List<View> views(View view, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (view instanceof Peer && type.isInstance(((Peer) view).getWidget())) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    @Test
    public void categoryButtonListsThatCategorysPlacesNearestFirst() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            StartedApp.startWithFix(server, 37.7793, -122.4192);
            for (int i = 0; i < 300 && MiscDao.getInstance().getSavedDao().getDestination() == null; i++) {
                idle(100);
            }
            ModuleFacade.getInstance().openPoiSearchWithFlag(null, 0, 5, -1, -1, -1, false, null, null, null);
            for (int i = 0; i < 200 && shown().findWidget(5) == null; i++) {
                idle(50);
            }
            idle(1000);
            // the fifth category of places.txt
            tap((View) shown().findWidget(5).getPeer());
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < 400 && rows.isEmpty(); i++) {
                idle(50);
                StartedApp.collectRows((View) shown().getContainer().getPeer(), rows);
            }
            assertEquals(3, rows.size());
            assertEquals("Nob Hill Inn 1000 California St, San Francisco, CA, 94108 ", rows.get(0));

            // Job 12: a tap on the second row opens the details, its page whole on screen
            tap(views((View) shown().getContainer().getPeer(), PoiListItemWidget.class).get(1));
            idle(2000);
            List<String> pages = new ArrayList<>();
            for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
                for (View page : views(WindowManagerGlobal.getInstance().getRootView(name), PoiDetailItem.class)) {
                    int[] at = new int[2];
                    page.getLocationOnScreen(at);
                    if (at[0] >= 0 && at[0] + page.getWidth() <= 320 && page.getHeight() > 0) {
                        pages.add(String.valueOf(((Peer) page).getWidget().getType()));
                    }
                }
            }
            assertEquals("[1]", pages.toString());
        } finally {
            server.stop();
        }
    }
}
