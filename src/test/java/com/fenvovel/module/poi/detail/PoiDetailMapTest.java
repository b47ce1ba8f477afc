package com.fenvovel.module.poi.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.Microphone;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.dsr.VoiceSearchTest;
import com.fenvovel.ui.frogui.widget.TextWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * A place's details on a map of their own: with no map open below them (the voice search
 * from the Drive To dashboard), the details' Map opens the list's places on a map (type 3), and
 * BACK there returns to the details that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiDetailMapTest {

    @Test
    public void backOnTheDetailsMapReturnsToTheDetails() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = VoiceSearchTest.openVoiceSearch(server);
            View window = app.getWindow().getDecorView();
            Microphone.say("coffee");
            VoiceSearchTest.rows(window);
            StartedApp.tapAt(app, PoiDetailTest.row(window, "Market Street Coffee"));
            StartedApp.idle(2000);
            // the details' Map, where it lies: the map under the search's words
            PoiDetailTest.tap(86, 263);
            StartedApp.idle(1000);
            assertEquals("coffee", ((TextWidget) StartedApp.shown().findWidget(1028)).getText());
            StartedApp.back(app);
            StartedApp.idle(2000);
            // the details again, on top, at the place they showed
            assertTrue(StartedApp.find("1 of 6") != null && StartedApp.find("Market Street Coffee") != null);
        } finally {
            server.stop();
        }
    }
}
