package com.fenvovel.app.android.tnn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.telephony.TelephonyManager;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.navservice.android.NavServiceAN;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Job 51 (nav service): after the login, the server's config switches the background nav service
 * on; when the app sets itself up again (the usage-log service's bind), the service is started
 * with the server's address, and the service's NAVSERVICECALLBACK brings the config again.
 */
@RunWith(RobolectricTestRunner.class)
public class NavServiceStartTest {

    @Test
    public void serverConfigStartsTheServiceWithTheServersAddress() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
            ActivityController<FenvoVel> app = Robolectric.buildActivity(FenvoVel.class);
            shadowOf((TelephonyManager) app.get().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000001");
            app.setup();
            for (int i = 0; i < 100; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            // the login screen's login button
            View root = app.get().getWindow().getDecorView();
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 80, 455, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 80, 455, 0));
            for (int i = 0; i < 200 && !MiscDao.getInstance().getSettings().isNavServiceEnabled(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            Application phone = RuntimeEnvironment.getApplication();
            while (shadowOf(phone).getNextStartedService() != null) {
            }
            app.get().refreshWifiState();
            Intent started = shadowOf(phone).getNextStartedService();
            assertEquals(NavServiceAN.class.getName(), started.getComponent().getClassName());
            assertTrue(started.getStringExtra("com.fenvovel.navservice.serverurl").startsWith("http://localhost:" + server.getPort() + "/"));

            phone.sendBroadcast(new Intent("com.fenvovel.navservice.NAVSERVICECALLBACK"));
            Intent again = null;
            for (int i = 0; i < 100 && again == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                again = shadowOf(phone).getNextStartedService();
            }
            assertEquals(started.getStringExtra("com.fenvovel.navservice.serverurl"), again.getStringExtra("com.fenvovel.navservice.serverurl"));
        } finally {
            server.stop();
        }
    }
}
