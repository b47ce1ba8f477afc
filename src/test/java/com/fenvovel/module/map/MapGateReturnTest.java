package com.fenvovel.module.map;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.app.android.tnn.StartedApp.shown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.ui.frogui.widget.TextWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Map and map layers, logged in as the launcher starts, with a fix between two places: the location
 * panel's address opens the popup, whose Nearby leads to the nearby search; BACK shows the panel's address again.
 * After a tap on the map the camera layer, unpaid, opens the gate's login, which shows the map the screens share;
 * BACK to the map screen shows the map and the panel's address there again.
 */
@RunWith(RobolectricTestRunner.class)
public class MapGateReturnTest {

    private static void touch(View root, int x, int y) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1500);
    }

    /** The location panel's address once it reads 100 Larkin St (at most 10 s), as the map's frames go on. */
    private static TextWidget address(FenvoVel app) throws InterruptedException {
        TextWidget address = null;
        for (int i = 0; i < 200 && (address == null || !"100 Larkin St, San Francisco".equals(address.getText())); i++) {
            StartedApp.renderFrames(app.getWindow().getDecorView());
            idle(50);
            address = (TextWidget) shown().findWidget(10000003);
        }
        assertEquals("100 Larkin St, San Francisco", address.getText());
        return address;
    }

    @Test
    public void backFromTheLayersGateShowsTheMapAgain() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startLoggedIn(server);
            StartedApp.fix(app, 37.7750, -122.4170);
            View root = app.getWindow().getDecorView();
            StartedApp.tapWhereShown(address(app));
            idle(1000);
            StartedApp.tapWhereShown(StartedApp.find(ResourceManager.getInstance().getString(10027, "ac")));
            idle(1000);
            StartedApp.back(app);
            address(app);
            touch(root, 150, 300);
            // the layer button opens its row; the camera layer is the row's first icon
            touch(root, 297, 225);
            touch(root, 176, 225);
            assertEquals("LoginController", ActivityContext.topContext.getClass().getSimpleName());
            StartedApp.back(app);
            idle(1000);
            assertTrue(((View) shown().findWidget(11113).getPeer()).isShown());
            assertTrue(((View) shown().findWidget(11111).getPeer()).isShown());
            assertTrue(((View) address(app).getPeer()).isShown());
            // the map's toast (no map data here) shows on screen
            assertEquals(ResourceManager.getInstance().getString(5184, "common"), StartedApp.toast());
        } finally {
            server.stop();
        }
    }
}
