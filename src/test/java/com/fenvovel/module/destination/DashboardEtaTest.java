package com.fenvovel.module.destination;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.app.android.tnn.StartedApp.shown;

import static org.junit.Assert.assertEquals;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.datatypes.address.ParsedAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/**
 * Job 9 (the Drive To dashboard): with Home set, the tab's Home item shows the ETA that the
 * server's GET_ETA answer gives for it, not only its title.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardEtaTest {

    @Test
    public void homeItemShowsTheEtaToHome() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startLoggedIn(server);
            StartedApp.fix(app, 37.7793, -122.4192);
            ParsedAddress oakland = new ParsedAddress();
            oakland.setLatitude(3780440);
            oakland.setLongitude(-12227120);
            AddressBook.setHomeAddress(oakland);
            MiscDao.getInstance().getAddressBook().save();
            StartedApp.tapAt(app, 120, 443);
            TimerLabel home = null;
            for (int i = 0; i < 100 && (home == null || ReflectionHelpers.getField(home, "minutes") == null); i++) {
                idle(50);
                home = (TimerLabel) shown().findWidget(3003);
            }
            // the stand-in's drive: the 13.3 km line at its 13.4 m/s, 16 minutes
            assertEquals("16", ReflectionHelpers.getField(home, "minutes"));
        } finally {
            server.stop();
        }
    }
}
