package com.fenvovel.app.android.tnn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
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
 * Nav service: after the login, the server's config switches the background nav service
 * on; when the app sets itself up again (the usage-log service's bind), the service is started
 * with the server's address, and the service's NAVSERVICECALLBACK brings the config again; the
 * service sends the phone's fixes as the server's policy says.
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
            LoginTap.login(app.get());
            for (int i = 0; i < 400 && !MiscDao.getInstance().getSettings().isNavServiceEnabled(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            Application phone = RuntimeEnvironment.getApplication();
            while (shadowOf(phone).getNextStartedService() != null) {
            }
            app.get().refreshWifiState();
            Intent started = shadowOf(phone).getNextStartedService();
            if (started.getComponent() == null) {
                started = shadowOf(phone).getNextStartedService(); // after the push client's registration request
            }
            assertEquals(NavServiceAN.class.getName(), started.getComponent().getClassName());
            assertTrue(started.getStringExtra("com.fenvovel.navservice.serverurl").startsWith("http://localhost:" + server.getPort() + "/"));

            phone.sendBroadcast(new Intent("com.fenvovel.navservice.NAVSERVICECALLBACK"));
            String again = null;
            for (int i = 0; i < 100 && again == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
                Intent next = shadowOf(phone).getNextStartedService();
                again = next == null ? null : next.getStringExtra("com.fenvovel.navservice.serverurl");
            }
            assertEquals(started.getStringExtra("com.fenvovel.navservice.serverurl"), again);

            // the service follows the server's policy (the app in front: 5 fixes every 30 s): the
            // phone's fixes reach the server 30 s later
            java.io.ByteArrayOutputStream seen = new java.io.ByteArrayOutputStream();
            java.io.PrintStream out = System.out;
            System.setOut(new java.io.PrintStream(seen, true));
            try {
                Robolectric.buildService(NavServiceAN.class, started).create().startCommand(0, 1);
                for (int i = 0; i < 40 && !seen.toString().contains("nav service policy"); i++) {
                    ShadowLooper.idleMainLooper();
                    Thread.sleep(50);
                }
                Thread.sleep(300);
                ShadowLooper.idleMainLooper();
                for (double lat : new double[] {37.7793, 37.7810}) {
                    android.location.Location fix = new android.location.Location("gps");
                    fix.setLatitude(lat);
                    fix.setLongitude(-122.4192);
                    shadowOf((android.location.LocationManager) phone.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
                }
                ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.SECONDS);
                for (int i = 0; i < 60 && !seen.toString().contains("nav service fixes"); i++) {
                    Thread.sleep(50);
                }
            } finally {
                System.setOut(out);
            }
            assertTrue(seen.toString(), seen.toString().contains("\"userId\":\"tel:13900000001\"")
                    && seen.toString().contains(": 2, last 37.781,-122.4192"));
        } finally {
            server.stop();
        }
    }
}
