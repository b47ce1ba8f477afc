package com.fenvovel.module.location;

import static com.fenvovel.app.android.tnn.StartedApp.idle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.ui.frogui.widget.AlignedLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * Location service, route planning: with the phone's cell only, a route from Current
 * Location (Drive To, Airports, Oakland's) waits for the network probe's lookup and is planned
 * from the cell's place, 1500 Broadway in Oakland, to the airport.
 */
@RunWith(RobolectricTestRunner.class)
public class CellRouteTest {

    @Test
    public void routeFromCurrentLocationStartsAtThePhonesCell() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            GsmCellLocation cell = new GsmCellLocation();
            cell.setLacAndCid(4660, 28); // the stand-in's cell 28 stands at Oakland Coffee Works
            TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            shadowOf(tm).setNetworkOperator("46000");
            shadowOf(tm).setCellLocation(cell);
            FenvoVel app = StartedApp.startLoggedIn(server);
            StartedApp.tapAt(app, 120, 443);
            idle(2000);
            StartedApp.tapAt(app, 197, 230);
            idle(2000);
            StartedApp.tapAt(app, 160, 395);
            for (int i = 0; i < 300 && StartedApp.shown().findWidget(105) == null; i++) {
                idle(50);
            }
            // the straight line from 1500 Broadway to Oakland's airport, 11194 m
            assertEquals("11.2 km", ((AlignedLabel) StartedApp.shown().findWidget(105)).getText());
        } finally {
            server.stop();
        }
    }
}
