package com.fenvovel.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.mandatory.MandatoryInfo;
import com.fenvovel.data.serverproxy.impl.protobuf.ProtobufServerProxy;
import com.fenvovel.tnui.core.CommandSet;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.frogui.widget.IconLabel;
import com.fenvovel.ui.frogui.widget.TextWidget;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Log in by phone: the login screen's button signs the phone in with the server, and the
 * phone number the login keeps in the user's profile goes out in every request's profile record.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the phone's fonts, as the launcher has them
public class PhoneLoginTest {

    private static CommandSet shown() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        Thread.sleep(50);
        return ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay();
    }

    @Test
    public void loginSignsInAndTheProfileCarriesThePhone() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
            ActivityController<FenvoVel> controller = Robolectric.buildActivity(FenvoVel.class);
            shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE))
                    .setLine1Number("13900000001");
            controller.setup();
            for (int i = 0; i < 200 && (shown() == null || shown().getId() != 26002); i++) {
                // the splash, then the login screen
            }
            View button = (View) shown().findWidget(1002).getPeer();
            for (int i = 0; i < 200 && !button.isEnabled(); i++) {
                shown(); // the page's first report enables Login
            }
            IconLabel login = (IconLabel) shown().findWidget(1002);
            FontMetrics font = login.getFont();
            // its text, centred on its ascent as the button draws it, ends inside the button
            int bottom = (button.getHeight() + font.getAscent()) / 2 + font.getDescent();
            assertTrue("Login's text ends at " + bottom + " px of " + button.getHeight(), bottom <= button.getHeight());
            GateLoginTest.assertReadable(controller.get(), (TextWidget) StartedApp.find("Don't show this again"));
            int[] at = new int[2];
            button.getLocationOnScreen(at);
            View root = controller.get().getWindow().getDecorView();
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
            for (int i = 0; i < 200 && !MiscDao.getInstance().getSession().isLoggedIn(); i++) {
                shown();
            }
            assertTrue("signed in", MiscDao.getInstance().getSession().isLoggedIn());

            MandatoryInfo data = MiscDao.getInstance().getMandatoryDao().mandatoryData;
            data.profile.phone = "13812345678";
            data.profile.userId = "4711";
            String record = new String(ProtobufServerProxy.buildAuthRequest(data).bufferData, StandardCharsets.ISO_8859_1);
            assertTrue(record, record.contains("13812345678") && record.contains("4711"));
            assertEquals("profile", ProtobufServerProxy.buildAuthRequest(data).objectType);
        } finally {
            server.stop();
        }
    }
}
