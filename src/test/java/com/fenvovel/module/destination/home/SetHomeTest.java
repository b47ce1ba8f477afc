package com.fenvovel.module.destination.home;

import static com.fenvovel.app.android.tnn.StartedApp.shown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.module.ModuleFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Set Home or Work: Work opens the location picker; its current-location row is looked
 * up on the server, and the address found for the GPS fix is stored as work (entry 1), not home.
 */
@RunWith(RobolectricTestRunner.class)
public class SetHomeTest {

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void currentLocationIsStoredAsWork() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            StartedApp.startWithFix(server, 37.7793, -122.4192);
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            ModuleFacade.getInstance().openHome(null, 1);
            for (int i = 0; i < 100 && shown().findWidget(11119) == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            tap((View) shown().findWidget(11119).getPeer());
            for (int i = 0; i < 100 && AddressBook.getWorkAddress() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            ParsedAddress work = AddressBook.getWorkAddress();
            assertEquals("1 Dr Carlton B Goodlett Pl", work.getFirstLine());
            assertNull(AddressBook.getHomeAddress());
        } finally {
            server.stop();
        }
    }
}
