package com.fenvovel.module.okc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.ui.frogui.widget.IconLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * One-key call behind its gate: with FE_GET_CALL_IN bought (the test's own setting), the
 * call-in notice's button dials the call-in number.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyCallPaidTest {

    @Test
    public void paidCallInDialsTheCallInNumber() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("CMCC");
            MiscDao.getInstance().getSettings().put(1049, "FE_GET_CALL_IN=2");
            new CallInScreen(null).start(3000001, null);
            StartedApp.idle(2000);
            // the notice dialog over the screen: its button places the call
            StartedApp.tap(StartedApp.find(IconLabel.class));
            StartedApp.idle(2000);
            Intent call = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:" + (ModuleConfig.isChinaEdition() ? "4001234567" : "1250000"), call.getDataString());
        } finally {
            server.stop();
        }
    }
}
