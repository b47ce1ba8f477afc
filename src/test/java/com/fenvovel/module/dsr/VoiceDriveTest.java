package com.fenvovel.module.dsr;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.Microphone;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.citizen.AddressListItem2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * Voice search: "drive" and a place plans the route to the nearest such place that the
 * recogniser names (the address the controller selects is the one the route planning gets).
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceDriveTest {

    private StandInServer server;

    @After
    public void stop() {
        server.stop();
    }

    private static void collectAddressRows(View view, List<String> rows) {
        if (view instanceof Peer && ((Peer) view).getWidget() instanceof AddressListItem2) {
            rows.add(((AddressListItem2) ((Peer) view).getWidget()).getText().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectAddressRows(((ViewGroup) view).getChildAt(i), rows);
        }
    }

    @Test
    public void driveAndAPlacePlansTheRouteToTheNearestSuchPlace() throws Exception {
        server = StandInServer.start(0);
        FenvoVel app = VoiceSearchTest.openVoiceSearch(server);
        Microphone.say("drive coffee");
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 100 && rows.isEmpty(); i++) {
            VoiceSearchTest.idle(200);
            collectAddressRows(app.getWindow().getDecorView(), rows);
        }
        assertEquals("To Market Street Coffee", rows.get(1));
    }
}
