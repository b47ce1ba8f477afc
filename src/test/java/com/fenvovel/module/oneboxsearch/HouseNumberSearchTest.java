package com.fenvovel.module.oneboxsearch;

import static org.junit.Assert.assertEquals;

import com.fenvovel.app.android.tnn.FenvoVel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StandInServer;

/**
 * Typing a house number in the place search: the server answers with addresses, and the result
 * page lists them, each with its postal code. (A class of its own, as the app starts once a
 * sandbox and TypedSearchTest's two cases hold both of its graphics modes.)
 */
@RunWith(RobolectricTestRunner.class)
public class HouseNumberSearchTest {

    @Test
    public void typedHouseNumberListsAddressesWithTheirPostalCodes() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = TypedSearchTest.openFromPlaces(server);
            List<String> rows = TypedSearchTest.listedFor(app, "1");
            assertEquals("100 Larkin St 100 Larkin St, San Francisco, CA, 94102 ", rows.get(1));
        } finally {
            server.stop();
        }
    }
}
