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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Job 22 (map layers), logged in as the launcher starts, after a tap on the map: the camera layer, unpaid, opens the gate's
 * login, which shows the map the screens share; BACK to the map screen shows the map there again.
 */
@RunWith(RobolectricTestRunner.class)
public class MapGateReturnTest {

    private static void touch(View root, int x, int y) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1500);
    }

    @Test
    public void backFromTheLayersGateShowsTheMapAgain() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startLoggedIn(server);
            View root = app.getWindow().getDecorView();
            touch(root, 150, 300);
            // the layer button opens its row; the camera layer is the row's first icon
            touch(root, 297, 225);
            touch(root, 176, 225);
            assertEquals("LoginController", ActivityContext.topContext.getClass().getSimpleName());
            StartedApp.back(app);
            idle(1000);
            assertTrue(((View) shown().findWidget(11113).getPeer()).isShown());
            assertTrue(((View) shown().findWidget(11111).getPeer()).isShown());
            // the map's toast (no map data here) shows on screen
            assertEquals(ResourceManager.getInstance().getString(5184, "common"), StartedApp.toast());
        } finally {
            server.stop();
        }
    }
}
