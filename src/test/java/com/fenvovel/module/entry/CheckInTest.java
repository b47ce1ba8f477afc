package com.fenvovel.module.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.frogui.widget.AlignedLabel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

import server.StandInServer;

/**
 * Job 3 (operator check-in): when the server asks for the carrier's check-in (event 2001012, as
 * its WLAN_AUTH_TRICK answer raises it), the entry opens for the check-in and the WLAN sign-in
 * begins with its data message to the carrier's number.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    private static void labels(View view, List<String> texts) {
        if (view instanceof Peer && ((Peer) view).getWidget() instanceof AlignedLabel) {
            texts.add(((AlignedLabel) ((Peer) view).getWidget()).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            labels(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    @Test
    public void serversCheckInRequestStartsTheCarrierSignIn() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            StartedApp.startWithFix(server, 37.7793, -122.4192);
            ActivityContext shown = ActivityContext.topContext;
            shown.handleControlEvent(2001012);
            ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
            for (int i = 0; i < 200 && sms.getLastSentDataMessageParams() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertEquals(StartupEntry.class, ActivityContext.topContext.getClass());
            assertNotSame(shown, ActivityContext.topContext);
            assertEquals(ModuleConfig.MSG_RECEPIENT, sms.getLastSentDataMessageParams().getDestinationAddress());
            // the check-in shows what it does
            List<String> texts = new ArrayList<>();
            WindowManagerGlobal global = WindowManagerGlobal.getInstance();
            for (String name : global.getViewRootNames()) {
                labels(global.getRootView(name), texts);
            }
            assertTrue(texts.toString(), texts.contains("Checking in with the carrier"));
        } finally {
            server.stop();
        }
    }
}
