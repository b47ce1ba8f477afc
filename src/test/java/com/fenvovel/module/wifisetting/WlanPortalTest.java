package com.fenvovel.module.wifisetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.app.WlanAuthenPortal;
import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.IconLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

import server.StandInServer;

/**
 * The carrier WLAN login, opened as the app's facade opens it: on a CMCC network the activation
 * page (on the stand-in, as the setting points it) redirects as a portal does, so the portal's
 * account form is shown; the account and a password, Log in: the portal refuses and that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class WlanPortalTest {

    /** The shown view of the toolkit widget of the given id, else null. */
    private static View find(View view, int id) {
        if (view instanceof Peer && ((Peer) view).getWidget() != null && ((Peer) view).getWidget().getType() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view of the toolkit label or button with that text, else null. */
    private static View withText(View view, String text) {
        Object widget = view instanceof Peer ? ((Peer) view).getWidget() : null;
        if (widget instanceof AlignedLabel && text.equals(((AlignedLabel) widget).getText())
                || widget instanceof IconLabel && text.equals(((IconLabel) widget).getText())) {
            return view;
        }
        View found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = withText(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    @Test
    public void carrierWlanPortalRedirectAsksForTheAccount() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID("CMCC-EDU");
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
            ModuleFacade.getInstance().onCancel(null);
            View root = app.getWindow().getDecorView();
            for (int i = 0; i < 300 && find(root, 101) == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertNotNull(find(root, 100));
            assertNotNull(find(root, 101));
            // the form's frame is the page below its title, so a person sees and taps both fields
            // (was 93% of the bar's margin less the title: 11 px, the fields 0 px high)
            assertTrue(find(root, 101).getHeight() > 20);
            // the account field takes a whole 11-digit phone number (was cut to its 2 first digits)
            ((android.widget.EditText) find(root, 100)).setText("13900000001");
            assertEquals("13900000001", ((android.widget.EditText) find(root, 100)).getText().toString());
            // the password and Log in: the portal (its stand-in) refuses, and the refusal shows
            ((android.widget.EditText) find(root, 101)).setText("secret");
            // the portal is handed the account and password typed (were dropped before its login)
            final String[] given = new String[1];
            java.lang.reflect.Field portal = WlanAuthenPortal.class.getDeclaredField("instance");
            portal.setAccessible(true);
            Object carrier = portal.get(null);
            portal.set(null, new WlanAuthenPortal() {
                public boolean doLogin(String account, String password) {
                    given[0] = account + "/" + password;
                    return false;
                }
            });
            View login = withText(root, "Log in");
            long t = SystemClock.uptimeMillis();
            login.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            login.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            View refusal = null;
            for (int i = 0; i < 100 && refusal == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                WindowManagerGlobal global = WindowManagerGlobal.getInstance();
                for (String name : global.getViewRootNames()) {
                    refusal = refusal != null ? refusal : withText(global.getRootView(name), "WLAN sign-in failed");
                }
            }
            assertNotNull(refusal);
            assertEquals("13900000001/secret", given[0]);
            portal.set(null, carrier);
        } finally {
            server.stop();
        }
    }
}
