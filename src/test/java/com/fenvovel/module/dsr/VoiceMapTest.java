package com.fenvovel.module.dsr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.Microphone;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.frogui.widget.TextWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Voice search: "map" and a word, said with the start's Map screen open, puts the places
 * found on that map under the word, with the pager to turn their pages, centred on them.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceMapTest {

    @Test
    public void mapAndAWordShowsThePlacesOnTheOpenMap() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = VoiceSearchTest.openVoiceSearchOnMap(server);
            Microphone.say("map coffee");
            for (int i = 0; i < 100 && StartedApp.shown().findWidget(1014) == null; i++) {
                StartedApp.idle(200);
            }
            for (int i = 0; i < 20; i++) {
                StartedApp.idle(100);
                StartedApp.renderFrames(app.getWindow().getDecorView());
            }
            // the word is the map's title, the pager lies on the screen and the map is centred on
            // the first place found (Market Street Coffee), not on the phone
            View pager = (View) StartedApp.shown().findWidget(1014).getPeer();
            int[] at = new int[2];
            pager.getLocationOnScreen(at);
            assertTrue("pager at " + at[1], pager.getHeight() > 0 && at[1] + pager.getHeight() <= app.getWindow().getDecorView().getHeight());
            ParsedAddress centre = CitizenMapController.getInstance().getCenterAddress().getComponents();
            assertEquals("coffee 3778420,-12240720", ((TextWidget) StartedApp.shown().findWidget(1028)).getText()
                    + " " + centre.getLatitude() + "," + centre.getLongitude());
        } finally {
            server.stop();
        }
    }
}
