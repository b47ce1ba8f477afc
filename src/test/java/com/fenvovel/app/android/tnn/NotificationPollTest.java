package com.fenvovel.app.android.tnn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Notification poll: after the app's start, BOOT_COMPLETED sets the ten-minute alarm that
 * starts NotificationService; its poll, due as the alarm clock moves on, posts the newest
 * notification file. A file it can't read posts nothing and the poll goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationPollTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private NotificationService service;

    @Test
    public void alarmPollPostsTheNewestNotificationFile() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            StartedApp.startWithFix(server, 37.7793, -122.4192);
            ShadowAlarmManager.setAutoSchedule(true);
            write("roadworks.notificate", "title=Road works\ncontent=Broadway closed\npriority=high\n");
            app.sendBroadcast(new Intent("android.intent.action.BOOT_COMPLETED"));
            service = Robolectric.buildService(NotificationService.class).create().get();
            clockOn(TimeUnit.MINUTES.toMillis(20));
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertTrue("an unreadable file posts nothing", shadowOf(nm).getAllNotifications().isEmpty());

            write("sale.notificate", "title=Coffee sale\ncontent=Half price at Market Street Coffee\n");
            clockOn(TimeUnit.HOURS.toMillis(25));
            Notification shown = shadowOf(nm).getAllNotifications().get(0);
            assertEquals("Coffee sale", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        } finally {
            server.stop();
        }
    }

    private void write(String name, String text) throws Exception {
        try (FileWriter out = new FileWriter(new File(app.getFilesDir(), name))) {
            out.write(text);
        }
    }

    /** Moves the clock on ten minutes at a time; each alarm that falls due starts the service. */
    private void clockOn(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += TimeUnit.MINUTES.toMillis(10)) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);
            for (Intent started = shadowOf(app).getNextStartedService(); started != null;
                    started = shadowOf(app).getNextStartedService()) {
                if (new ComponentName(app, NotificationService.class).equals(started.getComponent())) {
                    service.onStartCommand(started, 0, 1);
                }
            }
            Thread.sleep(20);
        }
        Thread.sleep(300);
    }
}
