package com.fenvovel.app.android.tnn;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Posts the newest notification found in the app's files folder. A notification is a
 * "NAME.notificate" properties file (title, content, type, url, extra, priority); an
 * OPEN_LOCAL_URL one comes with NAME.zip, which is unpacked into the folder NAME and opened at its
 * url. The poll runs on one thread started with the service (NotificationPollTask); its waits
 * follow the alarm clock (elapsed real time), and each start by the repeating alarm wakes it to
 * look at the clock again.
 */
public final class NotificationService extends Service {

    private static final String PREFERENCES = "notification";

    String lastFileName = "";
    String currentFileName = "";
    private Thread pollThread;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (pollThread == null) {
            pollThread = new Thread(new NotificationPollTask(this));
            pollThread.start();
        }
        synchronized (this) {
            notifyAll();
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Waits until the elapsed real time (the alarms' clock) is millis on from now. */
    final synchronized void pause(long millis) {
        long due = SystemClock.elapsedRealtime() + millis;
        try {
            for (long left = millis; left > 0; left = due - SystemClock.elapsedRealtime()) {
                wait(left);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Reads which notification was posted last, so it is not posted again. */
    final void initPolling() {
        SharedPreferences prefs = getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        lastFileName = prefs.getString("last", "");
    }

    /** The newest notification file, or null when there is none. */
    final NotificationInfo pollNotification() {
        File[] files = getFilesDir().listFiles();
        File newest = null;
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].getName().endsWith(".notificate")
                    && (newest == null || files[i].lastModified() > newest.lastModified())) {
                newest = files[i];
            }
        }
        if (newest == null) {
            return null;
        }
        Properties p = new Properties();
        try {
            InputStream in = new FileInputStream(newest);
            try {
                p.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
        NotificationInfo info = new NotificationInfo();
        String name = newest.getName();
        info.fileName = name.substring(0, name.length() - ".notificate".length());
        info.title = p.getProperty("title", "");
        info.content = p.getProperty("content", "");
        info.type = p.getProperty("type", "");
        info.url = p.getProperty("url", "");
        info.extra = p.getProperty("extra", "");
        try {
            info.priority = Integer.parseInt(p.getProperty("priority", "0").trim());
        } catch (NumberFormatException e) {
            return null; // an unreadable file, as one that can't be loaded: no notification
        }
        return info;
    }

    /**
     * Unpacks NAME.zip into the folder NAME, removes the files of older notifications and marks
     * this one as the last posted. False when the package is missing or can't be unpacked.
     */
    final boolean handleLocalUrl(NotificationInfo info) {
        File zip = new File(info.directory, info.fileName + ".zip");
        File target = new File(info.directory, info.fileName);
        try {
            unzip(zip, target);
        } catch (IOException e) {
            info.deleteFiles();
            return false;
        }
        File[] old = info.directory.listFiles(new NotificateFileFilter(this, info));
        for (int i = 0; old != null && i < old.length; i++) {
            String name = old[i].getName();
            NotificationInfo stale = new NotificationInfo();
            stale.directory = info.directory;
            stale.fileName = name.substring(0, name.length() - ".notificate".length());
            stale.deleteFiles();
            old[i].delete();
        }
        lastFileName = info.fileName;
        getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString("last", lastFileName).commit();
        return true;
    }

    private static void unzip(File zip, File target) throws IOException {
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        try {
            String root = target.getCanonicalPath() + File.separator;
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                File out = new File(target, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    throw new IOException("entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    byte[] buf = new byte[4096];
                    for (int n = in.read(buf); n > 0; n = in.read(buf)) {
                        os.write(buf, 0, n);
                    }
                } finally {
                    os.close();
                }
            }
        } finally {
            in.close();
        }
    }

    /** A notification that opens the app, at the unpacked page for OPEN_LOCAL_URL. */
    final Notification buildNotification(NotificationInfo info) {
        Intent intent = new Intent(this, FenvoVel.class);
        intent.setAction(FenvoVel.maiTaiAction);
        if ("OPEN_LOCAL_URL".equals(info.type)) {
            intent.setData(Uri.fromFile(new File(new File(info.directory, info.fileName), info.url)));
        } else if (info.url.length() > 0) {
            intent.setData(Uri.parse(info.url));
        }
        PendingIntent pending = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return new Notification.Builder(this, "fenvovel")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(info.title)
                .setContentText(info.content)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build();
    }

    /** Deletes a file or a folder with everything in it. */
    static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteRecursively(children[i]);
        }
        return file.delete() || !file.exists();
    }
}
