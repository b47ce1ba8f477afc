package com.fenvovel.module.about;

import static com.fenvovel.app.android.tnn.StartedApp.idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.fenvovel.app.android.tnn.AppLauncher;
import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.preference.PreferenceRowsTest;
import com.fenvovel.ui.frogui.widget.RichTextWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The login's forgot PIN, as MENU's About lists it: the request goes to the server, which texts the PIN, and the page says so. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPinTest {

    @Test
    public void forgotPinRowHasTheServerTextThePin() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startLoggedIn(server);
            View root = app.getWindow().getDecorView();
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
            idle(1000);
            assertTrue(app.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 1001027, 0));
            idle(1000);
            PreferenceRowsTest.tapRow(app, "Forgot PIN");
            idle(2000);
            assertEquals("Your PIN has been sent", AppLauncher.textOf(StartedApp.find(RichTextWidget.class)));
        } finally {
            server.stop();
        }
    }
}
