package com.fenvovel.module.poi.search;

import static com.fenvovel.app.android.tnn.StartedApp.shown;

import static org.junit.Assert.assertNotNull;

import com.fenvovel.app.android.tnn.StartedApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The home screen's place search tab (1001009) opens the place search with the tab bar under it
 * (panel style 1, which the tab hands on through the entry page and the module facade).
 */
@RunWith(RobolectricTestRunner.class)
public class PoiTabTest {

    @Test
    public void searchTabKeepsTheTabBar() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            StartedApp.startLoggedIn(server);
            StartedApp.tap(shown().findWidget(1001009));
            for (int i = 0; i < 100 && shown().findWidget(11114) == null; i++) {
                StartedApp.idle(50);
            }
            assertNotNull(shown().findWidget(11114));
            assertNotNull(shown().findWidget(1001009));
        } finally {
            server.stop();
        }
    }
}
