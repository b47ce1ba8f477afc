package com.fenvovel.module.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.fenvovel.app.android.tnn.FenvoVel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

import server.StandInServer;

/**
 * Phone-number detection: a SIM with no account yet starts the detection; the token the
 * server hands out goes by data message to its short code, and the server's answer to the token
 * is the number the message came from.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberDetectionTest {

    @Test
    public void detectionFindsTheNumberTheTokenWasTextedFrom() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
        try {
            ActivityController<FenvoVel> controller = Robolectric.buildActivity(FenvoVel.class);
            shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE))
                    .setLine1Number("13812345678");
            controller.setup();
            ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
            for (int i = 0; i < 300 && sms.getLastSentDataMessageParams() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            ShadowSmsManager.DataMessageParams sent = sms.getLastSentDataMessageParams();
            assertNotNull("the token goes out by data message", sent);
            // as the phone's network does: the message reaches the server from the SIM's number
            server.textFrom("13812345678", sent.getDestinationAddress(), sent.getData());
            for (int i = 0; i < 400 && DimProvider.getInstance().isInProgress(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertEquals("13812345678", DimProvider.getInstance().getPtn());
        } finally {
            server.stop();
        }
    }
}
