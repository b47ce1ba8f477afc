package com.fenvovel.module.map;

import static com.fenvovel.app.android.tnn.StartedApp.shown;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.ui.citizen.MarqueeLabel;
import com.fenvovel.ui.frogui.widget.AlignedLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Jobs 21 and 23 (map, weather): after the app's start with a fix, the map's location panel shows
 * the address and weather the server reverse-geocoded for the map's centre, which the map's frames
 * report, and the map lies behind the screen's layers.
 */
@RunWith(RobolectricTestRunner.class)
public class MapAddressTest {

    @Test
    public void locationPanelShowsTheAddressAndWeatherOfTheMapCentre() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            ModuleFacade.openMapObject(null, 0, null, null);
            MarqueeLabel address = null;
            for (int i = 0; i < 200 && address == null; i++) {
                ShadowLooper.idleMainLooper();
                StartedApp.renderFrames(app.getWindow().getDecorView());
                Thread.sleep(50);
                address = (MarqueeLabel) shown().findWidget(10000003);
            }
            assertEquals("1 Dr Carlton B Goodlett Pl, San Francisco", address.getText());
            assertEquals("11.1°C", ((AlignedLabel) shown().findWidget(10000002)).getText());
            // the map fills the screen, its layers lie over it
            assertEquals(((View) shown().findWidget(11111).getPeer()).getHeight(),
                    ((View) shown().getContainer().getPeer()).getHeight());
        } finally {
            server.stop();
        }
    }

}
