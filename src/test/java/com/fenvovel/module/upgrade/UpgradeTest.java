package com.fenvovel.module.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.LoginTap;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.frogui.widget.IconLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/**
 * Job 6 (upgrade the app): the server knows a release newer than the app's version, which its
 * answer to the start's history sync tells; the start's version check offers it, and Upgrade
 * downloads the package from the given address and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    private static View button(View view, String text) {
        if (view instanceof Peer && ((Peer) view).getWidget() instanceof IconLabel
                && text.equals(((IconLabel) ((Peer) view).getWidget()).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void startOffersTheNewerReleaseWhichDownloadsAndOpensTheInstaller() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("server.release", "7.1");
        try {
            System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
            ActivityController<FenvoVel> app = Robolectric.buildActivity(FenvoVel.class);
            shadowOf((TelephonyManager) app.get().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000001");
            LoginTap.login(app.setup().get());
            View upgrade = null;
            for (int i = 0; i < 400 && upgrade == null; i++) {
                StartedApp.idle(50);
                WindowManagerGlobal global = WindowManagerGlobal.getInstance();
                for (String name : global.getViewRootNames()) {
                    upgrade = upgrade != null ? upgrade : button(global.getRootView(name), "Upgrade");
                }
            }
            assertNotNull("the offer's Upgrade button", upgrade);
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            long t = SystemClock.uptimeMillis();
            upgrade.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            upgrade.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            Intent install = null;
            for (int i = 0; i < 200 && install == null; i++) {
                StartedApp.idle(50);
                install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                install = install == null || "application/vnd.android.package-archive".equals(install.getType()) ? install : null;
            }
            assertNotNull("the installer is asked for", install);
            assertEquals("FenvoVel-7.1.apk", install.getData().getLastPathSegment());
        } finally {
            System.clearProperty("server.release");
            server.stop();
        }
    }
}
