package com.fenvovel.module.location;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.app.android.tnn.StartedApp.shown;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.ModuleFacade;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Location service: with no GPS fix, a place search runs the network probe (switched on
 * by the server's config); the server locates the phone's cell and the search lists the places
 * nearest it.
 */
@RunWith(RobolectricTestRunner.class)
public class CellLocationTest {

    @Test
    public void searchWithoutFixListsThePlacesNearestThePhonesCell() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
            TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            GsmCellLocation cell = new GsmCellLocation();
            cell.setLacAndCid(4660, 28); // the stand-in's cell 28 stands at Oakland Coffee Works
            shadowOf(tm).setNetworkOperator("46000");
            shadowOf(tm).setCellLocation(cell);
            Robolectric.buildActivity(FenvoVel.class).setup();
            for (int i = 0; i < 200 && !com.fenvovel.data.dao.misc.MiscDao.getInstance().getSettings().isNetworkProbeEnabled(); i++) {
                idle(50);
            }
            ModuleFacade.getInstance().openPoiSearchWithFlag(null, 0, 5, -1, -1, -1, false, null, null, null);
            idle(1000);
            View coffee = (View) shown().findWidget(1).getPeer();
            long t = SystemClock.uptimeMillis();
            coffee.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            coffee.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < 400 && rows.isEmpty(); i++) {
                idle(50);
                StartedApp.collectRows((View) shown().getContainer().getPeer(), rows);
            }
            assertTrue(rows.toString(), rows.get(0).startsWith("Oakland Coffee Works"));
        } finally {
            server.stop();
        }
    }

}
