package com.fenvovel.app.android.tnn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * The start: FenvoVel starts every subsystem and shows the splash, and the entry flow goes on to the
 * login, as for a phone whose SIM has a number and no account yet. (The app starts once a process.)
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsLoginAfterSplash() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
        try {
            ActivityController<FenvoVel> controller = Robolectric.buildActivity(FenvoVel.class);
            shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE))
                    .setLine1Number("13900000001");
            controller.setup();
            CommandSet shown = null;
            for (int i = 0; i < 200 && (shown == null || shown.getId() != 26002); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                shown = ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay();
            }
            assertEquals("the login screen follows the splash", 26002, shown.getId());
            assertNotNull("with its login button", shown.findWidget(1002));
        } finally {
            server.stop();
        }
    }
}
