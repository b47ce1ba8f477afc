package com.fenvovel.module.destination;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.app.android.tnn.StartedApp.shown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.datatypes.address.ParsedAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/**
 * The Drive To dashboard: with Home set, the tab's Home item shows the ETA that the
 * server's GET_ETA answer gives for it, not only its title; the mini map shows the map at the fix,
 * and a tap on it opens the Map.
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

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void miniMapShowsTheMapAndItsTapOpensTheMap() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startLoggedIn(server);
            StartedApp.fix(app, 39.9087, 116.3975);
            // with feature 1027 (as the start sets it from settings 1027) the mini map shows the server's tiles ("Map")
            com.fenvovel.module.ModuleConfig.setFeature1027Enabled(true);
            StartedApp.tapWhereShown(shown().findWidget(1001007));
            assertTrue(mapShows(app) && shown().findWidget(3014) instanceof AnimatedOverlay);
            com.fenvovel.module.ModuleConfig.setFeature1027Enabled(false);
            StartedApp.tapWhereShown(shown().findWidget(1001006));
            idle(1000);
            // without it, the map image (the renderer's plain land colour), with no spinner left
            StartedApp.tapWhereShown(shown().findWidget(1001007));
            assertTrue(mapShows(app) && shown().findWidget(3014) instanceof MarkerOverlay);
            StartedApp.tapWhereShown(shown().findWidget(3014));
            idle(2000);
            assertTrue(((View) shown().findWidget(11111).getPeer()).getHeight() > 400);
        } finally {
            com.fenvovel.module.ModuleConfig.setFeature1027Enabled(false);
            server.stop();
        }
    }

    /** Whether the map's land colour comes to fill the mini map, within 10 s. */
    private static boolean mapShows(FenvoVel app) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            idle(200);
            com.fenvovel.tnui.core.Widget mini = shown().findWidget(3014);
            View peer = mini == null ? null : (View) mini.getPeer();
            if (peer != null && StartedApp.pixelsOf(app, mini, 0xffe8e0c8) > peer.getWidth() * peer.getHeight() / 2) {
                return true;
            }
        }
        return false;
    }
}
