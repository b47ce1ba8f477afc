package com.fenvovel.module.networksetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.login.GateLoginTest;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import server.StandInServer;

/** Network troubleshooting, as the no-auth build's start opens it (the setting fenvovel.noauth). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the phone's drawing, as the launcher has it
public class NetworkTroubleshootTest {

    /** The texts of the rich text widgets under a view, one a line. */
    private static void texts(View view, StringBuilder out) throws ReflectiveOperationException {
        if (view instanceof Peer && ((Peer) view).getWidget() instanceof RichTextWidget) {
            Field text = RichTextWidget.class.getDeclaredField("text");
            text.setAccessible(true);
            out.append(text.get(((Peer) view).getWidget())).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void noAuthStartShowsAirplaneModeThenItsWiFiOpensTheWlanSettings() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("fenvovel.noauth", "true");
        try {
            Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
            // the phone is on the Wi-Fi network Cafe, which its scan finds
            WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = ShadowWifiInfo.newInstance();
            Shadows.shadowOf(info).setSSID("Cafe");
            Shadows.shadowOf(wifi).setConnectionInfo(info);
            Shadows.shadowOf(wifi).setScanResults(List.of(ShadowScanResult.newInstance("Cafe", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2412)));
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            View root = app.getWindow().getDecorView();
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < 200 && shown.indexOf("Airplane mode is on") < 0; i++) {
                StartedApp.idle(50);
                shown.setLength(0);
                texts(root, shown);
            }
            assertTrue(shown.toString(), shown.indexOf("Airplane mode is on") >= 0);
            // BACK asks whether to leave the app, as the Welcome page's does; Cancel stays on the page
            StartedApp.back(app);
            StartedApp.idle(1000);
            assertNotNull(StartedApp.find("Run in background"));
            StartedApp.tapWhereShown(StartedApp.find("Cancel"));
            StartedApp.idle(1000);
            assertEquals(50006, StartedApp.shown().getId());
            // the page's name reads on its bar (skin colours 0 on 9; it was black on black)
            GateLoginTest.assertReadable(app, (TextWidget) StartedApp.find("Network problems"));
            // the footer's two choices lie on the screen (its spacer was a body height wide, the
            // cellular entry 0 px wide beyond the right edge)
            View cellular = (View) StartedApp.find("Cellular").getPeer();
            int[] at = new int[2];
            cellular.getLocationOnScreen(at);
            assertTrue(at[0] + " +" + cellular.getWidth(), cellular.getWidth() > 0 && at[0] + cellular.getWidth() <= root.getWidth());
            // its Wi-Fi opens the WLAN settings: they ping the activation page over the Wi-Fi (the
            // stand-in answers as a portal) and list the networks that the scan finds, within
            // seconds (the ping waited 30 s behind the check's request for the mobile network,
            // which the platform refuses)
            StartedApp.tapWhereShown(StartedApp.find("Wi-Fi"));
            Widget cancel = null;
            for (int i = 0; i < 200 && cancel == null; i++) {
                StartedApp.idle(50);
                cancel = StartedApp.find("Cancel");
            }
            assertNotNull(StartedApp.find("Cafe"));
            // Cancel leaves them: the check's result shows over the problems page
            StartedApp.tapWhereShown(cancel);
            for (int i = 0; i < 200 && StartedApp.find("Retry") == null; i++) {
                StartedApp.idle(50);
            }
            assertNotNull(StartedApp.find("Retry"));
            assertEquals(50006, StartedApp.shown().getId());
        } finally {
            System.clearProperty("fenvovel.noauth");
            server.stop();
        }
    }
}
