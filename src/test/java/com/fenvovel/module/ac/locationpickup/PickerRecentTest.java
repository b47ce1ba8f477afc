package com.fenvovel.module.ac.locationpickup;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.app.android.tnn.StartedApp.shown;
import static com.fenvovel.app.android.tnn.StartedApp.tapAt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** Pick a location: the location picker's Recent hands the place chosen there back. */
@RunWith(RobolectricTestRunner.class)
public class PickerRecentTest {

    /** Set Home, Recent: a tap on the place listed there (one driven to before) stores it as Home. */
    @Test
    public void aRecentPlaceIsStoredAsHome() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startLoggedIn(server);
            StartedApp.fix(app, 37.7793, -122.4192);
            ParsedAddress driven = new ParsedAddress();
            driven.setFirstLine("2100 Mission St");
            driven.setCity("San Francisco");
            Address past = new Address((byte) 13);
            past.setQuality(3);
            past.setComponents(driven);
            MiscDao.getInstance().getAddressBook().addAddress(past, true);
            MiscDao.getInstance().getAddressBook().save();
            tapAt(app, 120, 443);
            idle(2000);
            tapAt(app, 200, 111);
            idle(2000);
            tapAt(app, 160, 170);
            idle(2000);
            assertNotNull(shown().findWidget(13001));
            tapAt(app, 160, 125);
            idle(2000);
            assertEquals("2100 Mission St", AddressBook.getHomeAddress().getFirstLine());
        } finally {
            server.stop();
        }
    }
}
