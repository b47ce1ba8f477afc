package com.fenvovel.module.ac.locationpickup;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.app.android.tnn.StartedApp.shown;
import static com.fenvovel.app.android.tnn.StartedApp.tapAt;

import static org.junit.Assert.assertNotNull;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Job 17 (pick a location): the Drive To tab's Set Home opens the location picker, whose rows do
 * what they say: Favorites opens the favorites (7003), Recent the recent places (13001).
 */
@RunWith(RobolectricTestRunner.class)
public class PickerRowsTest {

    @Test
    public void favoritesAndRecentRowsOpenTheirLists() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startLoggedIn(server);
            StartedApp.fix(app, 37.7793, -122.4192);
            tapAt(app, 120, 443);
            idle(2000);
            tapAt(app, 200, 110);
            idle(2000);
            tapAt(app, 160, 120);
            idle(2000);
            assertNotNull(shown().findWidget(7003));
            StartedApp.back(app);
            idle(2000);
            tapAt(app, 160, 170);
            idle(2000);
            assertNotNull(shown().findWidget(13001));
        } finally {
            server.stop();
        }
    }
}
