package com.fenvovel.mvc;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.app.android.tnn.StartedApp.shown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.citizen.CitizenInputWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * The screens every job goes through: the one-box search opened from the POI search page lies
 * wholly on screen below the map, MENU offers the panel's options, and BACK returns to the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenNavigationTest {

    private static void press(FenvoVel app, int code) throws InterruptedException {
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        idle(1000);
    }

    @Test
    public void oneBoxOnScreenMenuOffersOptionsBackReturns() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            ModuleFacade.getInstance().openPoiSearchWithFlag(null, 0, 5, -1, -1, -1, false, null, null, null);
            idle(1000);
            int searchPage = shown().getId();
            View bar = (View) ((CitizenInputWidget) shown().findWidget(10000)).textField.getPeer();
            long t = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            idle(3000);

            Widget rows = shown().findWidget(10007);
            assertNotNull("the one-box search is shown", rows);
            View rowsView = (View) rows.getPeer();
            int[] at = new int[2];
            rowsView.getLocationOnScreen(at);
            View root = app.getWindow().getDecorView();
            assertTrue("its rows have height", rowsView.getHeight() > 0);
            assertTrue("and end on screen", at[1] + rowsView.getHeight() <= root.getHeight());

            RoboMenu menu = new RoboMenu(app);
            assertTrue("MENU shows the panel's options", app.onPrepareOptionsMenu(menu));
            assertNotNull("with send to background", menu.findItem(1001004));

            press(app, KeyEvent.KEYCODE_BACK);
            assertEquals("BACK returns to the POI search page", searchPage, shown().getId());
        } finally {
            server.stop();
        }
    }
}
