package com.fenvovel.app.android.tnn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.fenvovel.data.dao.misc.MiscDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * C2DM push: the app's start asks for a registration; the push client's answer reaches
 * C2DMReceiver, whose registration id the server takes; a pushed message becomes a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class C2DMPushTest {

    @Test
    public void registrationGoesToTheServerAndMessageBecomesNotification() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            StartedApp.startWithFix(server, 37.7793, -122.4192);
            Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            while (asked != null && asked.getComponent() != null) {
                asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            }
            assertEquals("the start asks the push client for a registration",
                    "com.google.android.c2dm.intent.REGISTER", asked.getAction());
            assertEquals(C2DMReceiver.SENDER_ID, asked.getStringExtra("sender"));
            push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-7"));
            for (int i = 0; i < 200 && MiscDao.getInstance().getSettings().getInt(1028, 0) != 1; i++) {
                Thread.sleep(50);
            }
            assertEquals("the server took the registration id", 1, MiscDao.getInstance().getSettings().getInt(1028, 0));
            // the same id again is not sent again (only a changed id goes to the server)
            MiscDao.getInstance().getSettings().put(1028, 0);
            push(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-7"));
            Thread.sleep(1500);
            assertEquals(0, MiscDao.getInstance().getSettings().getInt(1028, 0));

            push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("action", "ping"));
            push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "Traffic on Bay Bridge"));
            NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            for (int i = 0; i < 100 && shadowOf(nm).getAllNotifications().isEmpty(); i++) {
                Thread.sleep(50);
            }
            assertEquals("a push without a message shows none", 1, shadowOf(nm).getAllNotifications().size());
            assertEquals("Traffic on Bay Bridge", shadowOf(nm).getAllNotifications().get(0).tickerText.toString());
        } finally {
            server.stop();
        }
    }

    /** The push client's broadcast; the phone then starts the service the receiver asks for. */
    private static void push(Intent broadcast) {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(broadcast);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        while (!C2DMReceiver.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(C2DMReceiver.class, started).create().startCommand(0, 1);
    }
}
