package com.fenvovel.module.networksetting;

import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.frogui.widget.RichTextWidget;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** Network troubleshooting, opened as the app's facade opens it on a network fault. */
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
    public void airplaneModeShowsTheNetworkProblemsPage() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
            ModuleFacade.getInstance().onNetworkHint(null, false, false);
            StringBuilder shown = new StringBuilder();
            for (int i = 0; i < 100 && shown.indexOf("Airplane mode is on") < 0; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                shown.setLength(0);
                texts(app.getWindow().getDecorView(), shown);
            }
            assertTrue(shown.toString(), shown.indexOf("Airplane mode is on") >= 0);
        } finally {
            server.stop();
        }
    }
}
