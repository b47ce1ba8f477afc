package com.fenvovel.module.networksetting;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.frogui.widget.RichTextWidget;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** Network troubleshooting, as the no-auth build's start opens it (the setting fenvovel.noauth). */
@RunWith(RobolectricTestRunner.class)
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
            View root = StartedApp.startWithFix(server, 37.7793, -122.4192).getWindow().getDecorView();
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < 200 && shown.indexOf("Airplane mode is on") < 0; i++) {
                StartedApp.idle(50);
                shown.setLength(0);
                texts(root, shown);
            }
            assertTrue(shown.toString(), shown.indexOf("Airplane mode is on") >= 0);
            // the footer's two choices lie on the screen (its spacer was a body height wide, the
            // cellular entry 0 px wide beyond the right edge)
            View cellular = (View) StartedApp.find("Cellular").getPeer();
            int[] at = new int[2];
            cellular.getLocationOnScreen(at);
            assertTrue(at[0] + " +" + cellular.getWidth(), cellular.getWidth() > 0 && at[0] + cellular.getWidth() <= root.getWidth());
            // its Wi-Fi opens the WLAN settings, which check the phone's Wi-Fi connection
            StartedApp.tap(StartedApp.find("Wi-Fi"));
            Widget wlan = null;
            for (int i = 0; i < 100 && wlan == null; i++) {
                StartedApp.idle(50);
                wlan = StartedApp.find("Checking the Wi-Fi connection");
            }
            assertNotNull(wlan);
            // BACK on the check (the phone's Wi-Fi is off, so it waits for a scan) leaves it for the problems page
            String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
            View check = WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]);
            check.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            check.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            StartedApp.idle(1000);
            assertNotNull(StartedApp.find("Cellular"));
        } finally {
            System.clearProperty("fenvovel.noauth");
            server.stop();
        }
    }
}
