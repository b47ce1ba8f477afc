package com.fenvovel.module.share;

import static com.fenvovel.app.android.tnn.StartedApp.shown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.citizen.MarqueeLabel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Job 31 (share an address), as the Extras page's ShareAddress bridge opens it: the share list
 * offers the carrier's rows before the phone's apps, and its SMS row opens the recipient entry.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    static final String FERRY_BUILDING = "{\"id\":0,\"selectedIndex\":0,\"label\":\"Ferry Building\",\"phoneNumber\":\"\","
            + "\"sharedFromPTN\":\"\",\"sharedFromUser\":\"\",\"stop\":{\"label\":\"Ferry Building\",\"city\":\"San Francisco\","
            + "\"firstLine\":\"1 Ferry Building\",\"lastLine\":\"San Francisco, CA 94111\",\"country\":\"US\",\"county\":\"\","
            + "\"crossStreet\":\"\",\"zip\":\"94111\",\"province\":\"CA\",\"streetName\":\"Ferry Building\",\"streetNumber\":\"1\","
            + "\"lat\":3779554,\"lon\":-12239348}}";

    @Test
    public void smsRowOpensTheRecipientEntry() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startLoggedIn(server);
            StartedApp.callExtrasPage(app, "[\"ShareAddress\"," + FERRY_BUILDING + "]");
            assertEquals(ShareModule.class, ActivityContext.topContext.getClass());
            assertEquals("1 Ferry Building", ((Address) ActivityContext.topContext
                    .getValues().getValue(ShareKeys.selectedAddress)).getComponents().getFirstLine());
            // upload, SMS, MMS: the SMS row
            List<View> rows = new ArrayList<View>();
            rows(app.getWindow().getDecorView(), rows);
            Widget sms = ((Peer) rows.get(1)).getWidget();
            StartedApp.tap(sms);
            StartedApp.idle(1000);
            assertEquals(13002, shown().getId());
            assertNotNull(shown().findWidget(12010));
        } finally {
            server.stop();
        }
    }

    private static void rows(View v, List<View> rows) {
        if (v instanceof Peer && ((Peer) v).getWidget() instanceof MarqueeLabel) {
            rows.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            rows(((ViewGroup) v).getChildAt(i), rows);
        }
    }
}
