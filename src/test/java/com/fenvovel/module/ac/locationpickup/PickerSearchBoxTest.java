package com.fenvovel.module.ac.locationpickup;

import static com.fenvovel.app.android.tnn.StartedApp.shown;

import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.ModuleFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Set Home, a typed address: a touch on the location picker's search box sends the box's
 * command (1001014), which opens the one-box search with its typing field (20010).
 */
@RunWith(RobolectricTestRunner.class)
public class PickerSearchBoxTest {

    @Test
    public void theSearchBoxOpensTheOneBoxSearch() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            ModuleFacade.getInstance().openHome(null, 0);
            // until the box is laid out on screen
            for (int i = 0; i < 100 && (shown().findWidget(11114) == null
                    || !((View) shown().findWidget(11114).getPeer()).isLaidOut()); i++) {
                StartedApp.idle(50);
            }
            View root = app.getWindow().getDecorView();
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 160, 24, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 160, 24, 0));
            for (int i = 0; i < 100 && shown().findWidget(20010) == null; i++) {
                StartedApp.idle(50);
            }
            assertNotNull(shown().findWidget(20010));
        } finally {
            server.stop();
        }
    }
}
