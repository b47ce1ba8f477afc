package com.fenvovel.module.entry;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.LoginTap;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.wlanauth.WlanAuthSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSmsManager;

import server.StandInServer;

/**
 * Operator check-in: a phone on the WLAN of the carrier China Mobile, not checked in, logs
 * in; the server asks for the check-in (its WLAN_AUTH_TRICK answer), the entry runs it: the data
 * message to the carrier's number, the token for it and the session id from the carrier's gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    @Test
    public void carriersWlanAsksForTheCheckInWhichGetsTheSession() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
            ActivityController<FenvoVel> app = Robolectric.buildActivity(FenvoVel.class);
            TelephonyManager tm = (TelephonyManager) app.get().getSystemService(Context.TELEPHONY_SERVICE);
            shadowOf(tm).setLine1Number("13900000001");
            shadowOf(tm).setNetworkOperatorName("CMCC");
            LoginTap.login(app.setup().get());
            // the phone's network hands each data message on to the server, from the SIM's number
            ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
            WlanAuthSession session = MiscDao.getInstance().getWlanAuthenticDao().authInfo;
            for (int i = 0; i < 600 && !session.hasUserId(); i++) {
                ShadowSmsManager.DataMessageParams sent = sms.getLastSentDataMessageParams();
                if (sent != null) {
                    sms.clearLastSentDataMessageParams();
                    server.textFrom("13900000001", sent.getDestinationAddress(), sent.getData());
                }
                StartedApp.idle(50);
                session = MiscDao.getInstance().getWlanAuthenticDao().authInfo;
            }
            assertTrue("a token", session.hasToken());
            assertTrue("a session id", session.hasUserId());
        } finally {
            server.stop();
        }
    }
}
