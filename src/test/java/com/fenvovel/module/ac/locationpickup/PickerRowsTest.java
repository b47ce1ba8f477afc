package com.fenvovel.module.ac.locationpickup;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.app.android.tnn.StartedApp.shown;
import static com.fenvovel.app.android.tnn.StartedApp.tapAt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.datatypes.address.ParsedAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Pick a location: the Drive To tab's Set Work opens the location picker, whose rows do
 * what they say: Favorites opens the favorites (7003), Recent the recent places (13001);
 * Choose on Map takes a tap on the map, which it shows around the phone, and, through the address
 * popup's pick icon, hands the place found there back as Work.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerRowsTest {

    @Test
    public void rowsOpenTheirListsAndChooseOnMapSetsWork() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startLoggedIn(server);
            StartedApp.fix(app, 37.7793, -122.4192);
            tapAt(app, 120, 443);
            frames(app);
            tapAt(app, 200, 166);
            idle(2000);
            tapAt(app, 160, 120);
            idle(2000);
            assertNotNull(shown().findWidget(7003));
            StartedApp.back(app);
            idle(2000);
            tapAt(app, 160, 170);
            idle(2000);
            assertNotNull(shown().findWidget(13001));
            StartedApp.back(app);
            idle(2000);
            // the phone has moved to Oakland while the picker's list is shown: the picker's map shows it
            move(app, 37.8047, -122.2711);
            tapAt(app, 160, 218);
            frames(app);
            tapAt(app, 100, 400);
            frames(app);
            tapAt(app, 233, 190);
            frames(app);
            // the tap lies south of the phone in Oakland: the place nearest it
            ParsedAddress work = AddressBook.getWorkAddress();
            assertEquals("Oakland Coffee Works, 1500 Broadway", work.getLabel() + ", " + work.getFirstLine());
        } finally {
            server.stop();
        }
    }

    /** The phone's GPS gives fixes at a new place for a second. */
    private static void move(FenvoVel app, double lat, double lon) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            StartedApp.gps(app, lat, lon);
            idle(100);
        }
    }

    /** Three seconds of the app's time, as the map's frames go on. */
    private static void frames(FenvoVel app) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            idle(100);
            StartedApp.renderFrames(app.getWindow().getDecorView());
        }
    }
}
