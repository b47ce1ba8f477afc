package com.fenvovel.app.android.tnn;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.android.internal.view.menu.MenuItemImpl;
import com.android.internal.view.menu.MenuView;

import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.ui.citizen.SelectableIconWidget;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's stand-in: starts the stand-in server on a free localhost port, points the app at
 * it, starts FenvoVel under Robolectric and then plays a script of commands (file given by
 * -Dlauncher.script, or standard input) so that a person can use the app:
 * tap X Y, press X Y, key BACK|MENU|ENTER|UP|DOWN|LEFT|RIGHT|SEARCH|DEL, type TEXT, menu N|TITLE,
 * fix LAT LON [network], cell MCCMNC LAC CID, battery LEVEL, call ringing|offhook|idle [NUMBER], wait MS, later MS, intent ACTION [key=value ...], broadcast ACTION [key=value ...],
 * js SERVICE ACTION [JSON args], pick N, say WORDS, file NAME [LINE ...], shot FILE.png, dump, restart, quit
 * (key SEARCH long: held down). Input goes to the topmost shown
 * window (a dialog or menu over the activity), as on a phone; -Dlauncher.ptn sets the SIM's number
 * (empty: none). Intents, services, broadcasts, alarms, contacts and exits are handled as the phone
 * handles them (README).
 * Not a test: its name keeps surefire from running it by default (README says how to run it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppLauncher.PhoneServices.class)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
        System.out.println("stand-in server on port " + server.getPort());
        if (Boolean.getBoolean("launcher.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        // As the phone does: alarms fire when the clock reaches them, a bind to a service that the
        // manifest declares creates and reaches it, the Alipay app is installed and its bind reaches its stand-in's end.
        ShadowAlarmManager.setAutoSchedule(true);
        Microphone.quiet();
        com.fenvovel.module.media.HeardPrompts.print();
        android.content.pm.ProviderInfo contacts = new android.content.pm.ProviderInfo();
        contacts.authority = android.provider.ContactsContract.AUTHORITY;
        Robolectric.buildContentProvider(PhoneContacts.class).create(contacts);
        ActivityController<FenvoVel> controller = Robolectric.buildActivity(FenvoVel.class);
        installAlipay(controller.get());
        // The phone's network location is on, as on most phones (fix LAT LON network gives its fixes).
        shadowOf((LocationManager) controller.get().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The phone's SIM carries a number, which the entry flow looks for before the login.
        String ptn = System.getProperty("launcher.ptn", "13900000001");
        if (ptn.length() > 0) {
            shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE))
                    .setLine1Number(ptn);
        }
        network = server;
        simNumber = ptn;
        controller.setup();
        FenvoVel activity = controller.get();
        // A MaiTai caller's app: it hears the app's answer, the RESPONSE broadcast.
        activity.getApplicationContext().registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                System.out.println("the caller gets " + intent.getAction() + " " + intent.getExtras());
            }
        }, new android.content.IntentFilter(FenvoVel.responseAction), Context.RECEIVER_EXPORTED);
        main = controller;
        System.setSecurityManager(new com.fenvovel.app.android.ProcessExit());
        String script = System.getProperty("launcher.script", "");
        Reader in = script.length() > 0 ? new FileReader(script) : new InputStreamReader(System.in);
        BufferedReader lines = new BufferedReader(in);
        String line;
        try {
            while ((line = lines.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                try {
                    if (!perform(main.get(), main, line)) {
                        break;
                    }
                    if (!mainStopped && shadowOf(main.get()).isTaskMovedToBack()) {
                        // as a phone does, the app's task goes behind its home screen: FenvoVel stops
                        org.robolectric.util.ReflectionHelpers.setField(shadowOf(main.get()), "isTaskMovedToBack", false);
                        main.pause().stop();
                        mainStopped = atHome = true;
                        System.out.println("the app moved to the background: the phone's home screen is in front");
                    }
                    if (org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid())) {
                        System.out.println("the app killed its process: the app has closed");
                        break;
                    }
                } catch (SecurityException e) {
                    System.out.println("a process called " + e.getMessage() + " and has ended");
                } catch (RuntimeException e) {
                    // What a phone shows as "the app has stopped": the trace, then the next command.
                    System.out.println("app crashed:");
                    e.printStackTrace(System.out);
                }
            }
        } finally {
            System.setSecurityManager(null);
            server.stop();
        }
    }

    private static boolean perform(Activity activity, ActivityController<?> controller, String line)
            throws Exception {
        String[] w = line.split("\\s+");
        String cmd = w[0].toLowerCase();
        List<View> windows = windows();
        View root = target(windows, -1, -1);
        if (cmd.equals("quit")) {
            return false;
        } else if (atHome && cmd.matches("tap|press|drag|key|type|menu")) {
            System.out.println("the phone's home screen is in front: the app gets nothing");
        } else if (cmd.equals("restart")) {
            // The phone closes the app and its process and starts it again; FenvoVel is built anew.
            main = StartedApp.restart(main, mainStopped, simNumber);
            mainStopped = atHome = false;
            System.out.println("the app has started again");
            waitFor(100);
        } else if (cmd.equals("wait")) {
            waitFor(Long.parseLong(w[1]));
        } else if (cmd.equals("tap") || cmd.equals("press")) {
            // Screen coordinates, made the touched window's own; a press is held past the long-press time.
            int[] at = new int[2];
            root = target(windows, (int) Float.parseFloat(w[1]), (int) Float.parseFloat(w[2]));
            root.getLocationOnScreen(at);
            float x = Float.parseFloat(w[1]) - at[0];
            float y = Float.parseFloat(w[2]) - at[1];
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            waitFor(cmd.equals("tap") ? 50 : ViewConfiguration.getLongPressTimeout() + 200);
            root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            waitFor(100);
        } else if (cmd.equals("drag")) {
            // A swipe from X1 Y1 to X2 Y2 (screen coordinates) in ten moves, on the window under its start.
            int[] at = new int[2];
            float[] p = {Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4])};
            root = target(windows, (int) p[0], (int) p[1]);
            root.getLocationOnScreen(at);
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0] - at[0], p[1] - at[1], 0));
            for (int i = 1; i <= 10; i++) {
                waitFor(20);
                root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), i < 10 ? MotionEvent.ACTION_MOVE
                        : MotionEvent.ACTION_UP, p[0] + (p[2] - p[0]) * i / 10 - at[0], p[1] + (p[3] - p[1]) * i / 10 - at[1], 0));
            }
            waitFor(100);
        } else if (cmd.equals("key")) {
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + w[1].toUpperCase());
            // UP, DOWN, LEFT and RIGHT are the phone's D-pad keys
            code = code == KeyEvent.KEYCODE_UNKNOWN ? KeyEvent.keyCodeFromString("KEYCODE_DPAD_" + w[1].toUpperCase()) : code;
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            if (w.length > 2 && w[2].equalsIgnoreCase("long")) {
                // held down: the key repeats, as a long press does
                long t = SystemClock.uptimeMillis();
                root.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, code, 1));
            }
            root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            waitFor(100);
        } else if (cmd.equals("say")) {
            // the phone's microphone hears the words (Microphone)
            Microphone.say(line.substring(line.indexOf(' ') + 1).trim());
        } else if (cmd.equals("type")) {
            String text = line.substring(line.indexOf(' ') + 1);
            View focus = root.findFocus();
            if (focus != null && focus.onCheckIsTextEditor()) {
                // As a soft keyboard does: the text is committed through the view's input connection.
                focus.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText(text, 1);
            } else {
                KeyEvent[] events = android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD)
                        .getEvents(text.toCharArray());
                for (KeyEvent e : events) {
                    root.dispatchKeyEvent(e);
                }
            }
            waitFor(100);
        } else if (cmd.equals("menu")) {
            // Chooses an item of the shown options menu (number from 1, or title) as a touch on it does.
            String which = line.substring(line.indexOf(' ') + 1).trim();
            List<MenuItemImpl> items = new ArrayList<MenuItemImpl>();
            menuItems(root, items);
            for (int i = 0; i < items.size(); i++) {
                // a number chooses by place, so an item titled with a number ("1") cannot shadow another
                if (which.matches("\\d+") ? which.equals(String.valueOf(i + 1)) : which.equalsIgnoreCase(String.valueOf(items.get(i).getTitle()))) {
                    System.out.println("chose menu item " + (i + 1) + " id=" + items.get(i).getItemId());
                    items.get(i).invoke();
                    activity.closeOptionsMenu();
                    activity.closeContextMenu();
                    which = null;
                    break;
                }
            }
            if (which != null) {
                System.out.println("no such menu item: " + which + " (" + items.size() + " shown)");
            }
            waitFor(100);
        } else if (cmd.equals("later")) {
            // Moves the phone's clock on at once: delayed work and the alarms that fall due run.
            ShadowLooper.idleMainLooper(Long.parseLong(w[1]), java.util.concurrent.TimeUnit.MILLISECONDS);
            later += Long.parseLong(w[1]);
            waitFor(100);
        } else if (cmd.equals("js")) {
            // As the shown page's script does: calls its bridge and prints the answer the page gets.
            android.webkit.WebView page = page(windows);
            if (page == null) {
                System.out.println("no page shown");
                return true;
            }
            String args = w.length > 3 ? line.substring(line.indexOf(w[3], line.indexOf(w[2]) + w[2].length())) : "[]";
            Object bridge = shadowOf(page).getJavascriptInterface("PluginManager");
            String before = shadowOf(page).getLastLoadedUrl();
            System.out.println("answer: " + ((com.phonegap.api.PluginManager) bridge).exec(w[1], w[2], "launcher", args, true));
            waitFor(1000);
            // each new load, also one that repeats the last answer's text (the same fix twice)
            if (shadowOf(page).getLastLoadedUrl() != null && shadowOf(page).getLastLoadedUrl() != before) {
                System.out.println("page got: " + shadowOf(page).getLastLoadedUrl());
            }
        } else if (cmd.equals("pick")) {
            // The phone's contacts app answers the app's pick: contact N (1-3), or 0 to cancel.
            org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
            if (asked == null || !Intent.ACTION_PICK.equals(asked.intent.getAction())) {
                System.out.println("no contact pick asked for");
                return true;
            }
            int n = Integer.parseInt(w[1]);
            shadowOf(activity).receiveResult(asked.intent, n > 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                    n > 0 ? new Intent().setData(android.content.ContentUris.withAppendedId(
                            android.provider.ContactsContract.Contacts.CONTENT_URI, n)) : null);
            waitFor(100);
        } else if (cmd.equals("broadcast")) {
            // The host's broadcast, sent through the app's context so the manifest's receivers get it.
            activity.getApplicationContext().sendBroadcast(extras(new Intent(w[1]), w));
            waitFor(100);
        } else if (cmd.equals("fix")) {
            LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // a GPS fix, or with "network" a fix of the phone's network location provider; a GPS fix
            // with a number carries the satellites it used in its extras, as a phone's GPS does
            boolean network = w.length > 3 && !w[3].matches("[0-9]+");
            Location fix = new Location(network ? w[3] : LocationManager.GPS_PROVIDER);
            if (w.length > 3 && !network) {
                android.os.Bundle extras = new android.os.Bundle();
                extras.putInt("satellites", Integer.parseInt(w[3]));
                fix.setExtras(extras);
            }
            fix.setLatitude(Double.parseDouble(w[1]));
            fix.setLongitude(Double.parseDouble(w[2]));
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis() + later); // the phone's time, as its GPS reports it
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            waitFor(100);
        } else if (cmd.equals("gps")) {
            // The phone's location setting for its GPS: "gps off" turns the GPS provider off, "gps on" back on.
            shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                    .setProviderEnabled(LocationManager.GPS_PROVIDER, w[1].equals("on"));
            waitFor(100);
        } else if (cmd.equals("wifi")) {
            // The Wi-Fi network the phone is on, by its name (SSID).
            android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID(w[1]);
            shadowOf(info).setNetworkId(1);
            ((android.net.wifi.WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
            shadowOf((android.net.wifi.WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
            // and a scan finds it (a secured network)
            shadowOf((android.net.wifi.WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setScanResults(java.util.List.of(
                    org.robolectric.shadows.ShadowScanResult.newInstance(w[1], "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2412)));
            // it is connected: the phone's connectivity names it the active network and says so to whoever listens
            android.net.NetworkInfo net = org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                    android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED);
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, net);
            shadowOf(cm).setActiveNetworkInfo(net);
            activity.getApplicationContext().sendBroadcast(new Intent(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION)
                    .putExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO, net));
            activity.getApplicationContext().sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
                    .putExtra(android.net.ConnectivityManager.EXTRA_NETWORK_INFO, net));
            waitFor(100);
        } else if (cmd.equals("battery")) {
            // The phone's battery charge in percent, as its sticky battery broadcast tells it.
            activity.getApplicationContext().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(android.os.BatteryManager.EXTRA_LEVEL, Integer.parseInt(w[1])).putExtra(android.os.BatteryManager.EXTRA_SCALE, 100));
            waitFor(100);
        } else if (cmd.equals("call")) {
            // The phone's call state: ringing (a call from NUMBER comes in), offhook (a call is on) or idle.
            shadowOf((TelephonyManager) activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).setCallState(w[1].equals("ringing")
                    ? TelephonyManager.CALL_STATE_RINGING : w[1].equals("offhook") ? TelephonyManager.CALL_STATE_OFFHOOK
                    : TelephonyManager.CALL_STATE_IDLE, w.length > 2 ? w[2] : "");
            waitFor(100);
        } else if (cmd.equals("airplane")) {
            // The phone's airplane mode: on or off.
            android.provider.Settings.Global.putInt(activity.getContentResolver(), android.provider.Settings.Global.AIRPLANE_MODE_ON, w[1].equals("on") ? 1 : 0);
            waitFor(100);
        } else if (cmd.equals("cell")) {
            // The phone's serving cell: its network operator (MCC and MNC), LAC and cell id, and the operator's name.
            android.telephony.gsm.GsmCellLocation cell = new android.telephony.gsm.GsmCellLocation();
            cell.setLacAndCid(Integer.parseInt(w[2]), Integer.parseInt(w[3]));
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            shadowOf(tm).setNetworkOperator(w[1]);
            shadowOf(tm).setNetworkOperatorName(w.length > 4 ? w[4].replace("%20", " ") : "");
            shadowOf(tm).setCellLocation(cell);
            waitFor(100);
        } else if (cmd.equals("intent")) {
            // The caller's app is in front as it calls: FenvoVel, behind it, stops.
            if (!mainStopped && !main.get().isFinishing()) {
                main.pause().stop();
                mainStopped = true;
            }
            open(extras(new Intent(w[1]), w), true);
            waitFor(100);
        } else if (cmd.equals("file")) {
            // A file the phone holds in the app's files folder (as a download puts it): NAME, then its lines.
            // cache/NAME goes to the app's cache folder (such as cache/plugin.flag, which plugin calls need)
            File to = w[1].startsWith("cache/") ? new File(activity.getCacheDir(), w[1].substring(6))
                    : new File(activity.getFilesDir(), w[1]);
            try (java.io.PrintWriter out = new java.io.PrintWriter(to, "UTF-8")) {
                for (int i = 2; i < w.length; i++) {
                    out.println(java.net.URLDecoder.decode(w[i], java.nio.charset.StandardCharsets.UTF_8));
                }
            }
            System.out.println("wrote " + to);
        } else if (cmd.equals("shot")) {
            Bitmap bitmap = draw(windows);
            File file = new File(w[1]);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } else if (cmd.equals("dump")) {
            // Every shown window, the activity's first and the topmost last.
            for (View window : windows) {
                System.out.println("window " + ((WindowManager.LayoutParams) window.getLayoutParams()).getTitle());
                dump(window, 1);
            }
            // The phone's status bar: the notifications the app shows.
            for (android.app.Notification n : shadowOf((android.app.NotificationManager)
                    activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                System.out.println("notification \"" + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                        + "\": \"" + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + "\"");
            }
            if (activity.isFinishing()) {
                System.out.println("the activity is finishing: the app has closed");
            }
            org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).peekNextStartedActivityForResult();
            if (asked != null && Intent.ACTION_PICK.equals(asked.intent.getAction())) {
                System.out.println("contacts app (pick N): 1 Ann Lee, 2 Bo Chen, 3 Cy Park (no address)");
            }
        } else {
            System.out.println("unknown command: " + cmd);
        }
        return true;
    }

    /** Draws the shown windows, the activity's first, into one picture of the screen. */
    private static Bitmap draw(List<View> windows) {
        View root = windows.get(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /**
     * Runs the main looper for ms of app time, letting background threads work meanwhile. As a
     * phone's screen does, each step draws a frame, which runs the views' animations (a timed
     * popup closes when its show animation has started).
     */
    private static void waitFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper(Math.min(ms, 50), java.util.concurrent.TimeUnit.MILLISECONDS);
            if (!windows().isEmpty()) {
                draw(windows()).recycle();
            }
            Thread.sleep(Math.min(ms, 50));
            for (View window : windows()) {
                StartedApp.renderFrames(window);
            }
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
        // The phone's network hands a data message the app sent on to the server, from the SIM's number.
        android.telephony.SmsManager sms = android.telephony.SmsManager.getDefault();
        org.robolectric.shadows.ShadowSmsManager.DataMessageParams sent = shadowOf(sms).getLastSentDataMessageParams();
        if (sent != null && network != null) {
            shadowOf(sms).clearLastSentDataMessageParams();
            System.out.println("data message sent to " + sent.getDestinationAddress());
            network.textFrom(simNumber, sent.getDestinationAddress(), sent.getData());
        }
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            open(started, false);
        }
    }

    private static ActivityController<FenvoVel> main;

    /** Whether FenvoVel is stopped behind a caller's app. */
    private static boolean mainStopped;

    /** Whether FenvoVel moved its task to the back, so the phone's home screen is in front. */
    private static boolean atHome;

    private static StandInServer network;

    private static String simNumber;

    /** How far `later` moved the phone's clock on (ms), beyond the JVM's, which the app's own classes read. */
    private static long later;

    private static final List<ActivityController<?>> others = new ArrayList<ActivityController<?>>();

    /**
     * As the phone does with an activity intent (a caller's, or one the app started): FenvoVel
     * (single task) gets it as a new intent, another activity of the app starts, another app's is
     * only reported. A caller's intent that no activity's filter takes goes to FenvoVel.
     */
    private static void open(Intent intent, boolean caller) {
        android.content.pm.ResolveInfo to = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : to != null ? to.activityInfo.name : caller ? FenvoVel.class.getName() : "";
        if (name.equals(FenvoVel.class.getName())) {
            // FenvoVel's task comes to the front: the app's other activities stop and are hidden.
            for (ActivityController<?> other : others) {
                if (!other.get().isFinishing() && other.get().getWindow().getDecorView().isShown()) {
                    other.pause().stop();
                    other.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
                }
            }
            if (!caller) {
                System.out.println("FenvoVel gets " + intent + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
            }
            // a stopped FenvoVel gets the intent, then restarts and comes to the front
            main.newIntent(intent);
            if (mainStopped) {
                main.restart().resume();
                mainStopped = atHome = false;
            }
        } else if (to != null || name.startsWith("com.fenvovel.")) {
            try {
                System.out.println("started activity " + name);
                others.add(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup());
            } catch (ClassNotFoundException e) {
                System.out.println("no activity " + name);
            }
        } else {
            System.out.println("another app would open: " + intent + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
            if (intent.getData() != null) {
                System.out.println("  its address: " + intent.getDataString());
            }
        }
    }

    /**
     * The phone's service manager (a shadow of the app's Instrumentation, given to the launcher
     * only): a service that the manifest declares is created on its first start or bind; a start
     * reaches its onStartCommand on the main thread, a bind gets its onBind binder.
     */
    @Implements(Instrumentation.class)
    public static class PhoneServices extends ShadowInstrumentation {
        private static final Map<String, Service> services = new HashMap<String, Service>();

        private static int starts;

        @Override
        protected ComponentName startService(final Intent intent) {
            if ("com.google.android.c2dm.intent.REGISTER".equals(intent.getAction())) {
                pushClient(intent);
                return null;
            }
            final Intent started = new Intent(intent);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Service service = service(started);
                    if (service != null) {
                        System.out.println("started service " + service.getClass().getName());
                        service.onStartCommand(started, 0, ++starts);
                    }
                }
            });
            return super.startService(intent);
        }

        /**
         * The phone's push client: a registration asked for by an app (its "app" pending intent)
         * for a sender is answered with the REGISTRATION broadcast, an id made from both; without a
         * sender, the error INVALID_SENDER.
         */
        private static void pushClient(Intent register) {
            String app = ((android.app.PendingIntent) register.getParcelableExtra("app")).getCreatorPackage();
            String sender = register.getStringExtra("sender");
            Intent answer = new Intent("com.google.android.c2dm.intent.REGISTRATION").setPackage(app);
            if (sender == null || sender.length() == 0) {
                answer.putExtra("error", "INVALID_SENDER");
            } else {
                answer.putExtra("registration_id", "APA91" + Integer.toHexString((app + "/" + sender).hashCode()));
            }
            System.out.println("push client answers " + app + ": " + answer.getExtras());
            RuntimeEnvironment.getApplication().sendBroadcast(answer);
        }

        @Override
        protected ServiceConnectionDataWrapper getServiceConnectionDataWrapper(Intent intent) {
            if ("com.alipay.android.app.IAlixPay".equals(intent.getAction())) {
                // The Alipay app's payment service: its client end in stubs/com/alipay answers.
                System.out.println("bound the Alipay app's service (stand-in)");
                return new ServiceConnectionDataWrapper(new ComponentName("com.alipay.android.app",
                        "com.alipay.android.app.IAlixPay"), new Binder());
            }
            Service service = service(intent);
            if (service == null) {
                return super.getServiceConnectionDataWrapper(intent);
            }
            System.out.println("bound service " + service.getClass().getName());
            return new ServiceConnectionDataWrapper(intent.getComponent(), service.onBind(intent));
        }

        /**
         * The app's classes as another process holds them: its own copies, so its statics are not the
         * app process's; Android's classes and the packages Robolectric instruments are shared.
         */
        private static final class Process extends java.net.URLClassLoader {
            private static final String[] SHARED = {"android.", "com.fenvovel.app.android.jni.",
                    "com.fenvovel.app.android.tnn.", "com.fenvovel.module.mapdatamanager."};

            Process(String name) throws java.net.MalformedURLException {
                super(new java.net.URL[]{new File("target/classes").getAbsoluteFile().toURI().toURL()},
                        AppLauncher.class.getClassLoader());
                System.out.println("process " + name + " started");
            }

            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    for (int i = 0; c == null && i < SHARED.length && !name.startsWith(SHARED[i]); i++) {
                        if (i == SHARED.length - 1 && findResource(name.replace('.', '/') + ".class") != null) {
                            c = findClass(name);
                        }
                    }
                    return c != null ? c : super.loadClass(name, resolve);
                }
            }
        }

        private static Service service(Intent intent) {
            ComponentName name = intent.getComponent();
            try {
                android.content.pm.ServiceInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                        .getServiceInfo(name, 0);
                Service service = services.get(name.getClassName());
                if (service == null) {
                    // A service of another process gets that process's own copy of the app's classes.
                    ClassLoader loader = info.processName.equals(info.applicationInfo.processName)
                            ? AppLauncher.class.getClassLoader() : new Process(info.processName);
                    service = Robolectric.buildService(loader.loadClass(name.getClassName()).asSubclass(Service.class), intent)
                            .create().get();
                    services.put(name.getClassName(), service);
                }
                return service;
            } catch (PackageManager.NameNotFoundException | ClassNotFoundException | java.net.MalformedURLException | NullPointerException e) {
                return null;
            }
        }
    }

    /** The shown windows in the order they were added: the activity's first, the topmost last. */
    private static List<View> windows() {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        List<View> shown = new ArrayList<View>();
        for (String name : global.getViewRootNames()) {
            View view = global.getRootView(name);
            if (view != null && view.isShown()) {
                shown.add(view);
            }
        }
        return shown;
    }

    /**
     * As on a phone: keys go to the topmost window that takes focus (x &lt; 0), a touch to the topmost
     * touchable window that holds the point.
     */
    private static View target(List<View> windows, int x, int y) {
        for (int i = windows.size() - 1; i > 0; i--) {
            View window = windows.get(i);
            int flags = ((WindowManager.LayoutParams) window.getLayoutParams()).flags;
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            if (x < 0 ? (flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0
                    : (flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0 && x >= at[0] && y >= at[1]
                    && x < at[0] + window.getWidth() && y < at[1] + window.getHeight()) {
                return window;
            }
        }
        return windows.get(0);
    }

    /**
     * The phone's contacts (the contacts provider's stand-in, filled by the launcher as it gives the
     * SIM number): two contacts with postal addresses and one without. Queries on contacts,
     * data/postals and data/phones run as SQL over these rows.
     */
    public static class PhoneContacts extends android.content.ContentProvider {
        private android.database.sqlite.SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = android.database.sqlite.SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT)");
            db.execSQL("CREATE TABLE postals (contact_id INTEGER, data1 TEXT, data2 INTEGER)");
            db.execSQL("CREATE TABLE phones (contact_id INTEGER, data1 TEXT, data2 INTEGER)");
            String[][] rows = {
                {"1", "Ann Lee", "845 Market St, San Francisco, CA, 94103", "1", "13900000191", "2"},
                {"2", "Bo Chen", "1500 Broadway, Oakland, CA, 94612", "2", "13900000192", "3"},
                {"3", "Cy Park", null, null, "13900000193", "2"}};
            for (String[] row : rows) {
                db.execSQL("INSERT INTO contacts VALUES (?, ?)", new Object[]{row[0], row[1]});
                if (row[2] != null) {
                    db.execSQL("INSERT INTO postals VALUES (?, ?, ?)", new Object[]{row[0], row[2], row[3]});
                }
                db.execSQL("INSERT INTO phones VALUES (?, ?, ?)", new Object[]{row[0], row[4], row[5]});
            }
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                String[] args, String order) {
            List<String> path = uri.getPathSegments();
            if (path.get(0).equals("contacts") && path.size() > 1) {
                selection = "_id = ?";
                args = new String[]{path.get(1)};
            }
            return db.query(path.get(path.size() - 1).equals("postals") ? "postals"
                    : path.get(path.size() - 1).equals("phones") ? "phones" : "contacts",
                    projection, selection, args, null, null, order);
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The page shown in the topmost window that holds one. */
    private static android.webkit.WebView page(List<View> views) {
        for (int i = views.size() - 1; i >= 0; i--) {
            View v = views.get(i);
            if (v instanceof android.webkit.WebView && v.isShown()) {
                return (android.webkit.WebView) v;
            }
            List<View> children = new ArrayList<View>();
            for (int j = 0; v instanceof ViewGroup && j < ((ViewGroup) v).getChildCount(); j++) {
                children.add(((ViewGroup) v).getChildAt(j));
            }
            android.webkit.WebView page = page(children);
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    /** As a phone with the Alipay app does: its package stands among the installed ones. */
    static void installAlipay(Context context) {
        android.content.pm.PackageInfo alipay = new android.content.pm.PackageInfo();
        alipay.packageName = "com.alipay.android.app";
        shadowOf(context.getPackageManager()).installPackage(alipay);
    }

    /** The items of a shown options menu, in screen order. */
    private static void menuItems(View v, List<MenuItemImpl> items) {
        if (v instanceof MenuView.ItemView && ((MenuView.ItemView) v).getItemData() != null) {
            items.add(((MenuView.ItemView) v).getItemData());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            menuItems(((ViewGroup) v).getChildAt(i), items);
        }
    }

    /**
     * Puts the extras key=value on the intent (words from 2 on), the value URL-encoded; key=map:k1:v1,k2:v2 puts a
     * HashMap of strings, each URL-encoded (%20 a space, %2C a comma); a value list:a;b (an extra's
     * or a map's) is an ArrayList of strings, each URL-encoded.
     */
    private static Intent extras(Intent intent, String[] w) {
        for (int i = 2; i < w.length; i++) {
            int eq = w[i].indexOf('=');
            String value = w[i].substring(eq + 1);
            if (value.startsWith("map:")) {
                HashMap<String, java.io.Serializable> map = new HashMap<String, java.io.Serializable>();
                for (String entry : value.substring(4).split(",")) {
                    int colon = entry.indexOf(':');
                    String v = entry.substring(colon + 1);
                    map.put(java.net.URLDecoder.decode(entry.substring(0, colon), java.nio.charset.StandardCharsets.UTF_8),
                            v.startsWith("list:") ? list(v) : java.net.URLDecoder.decode(v, java.nio.charset.StandardCharsets.UTF_8));
                }
                intent.putExtra(w[i].substring(0, eq), map);
            } else if (value.startsWith("list:")) {
                intent.putExtra(w[i].substring(0, eq), list(value));
            } else {
                intent.putExtra(w[i].substring(0, eq), java.net.URLDecoder.decode(value, java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return intent;
    }

    /** list:a;b as an ArrayList of its URL-encoded items. */
    private static ArrayList<String> list(String value) {
        ArrayList<String> items = new ArrayList<String>();
        for (String item : value.substring(5).split(";")) {
            items.add(java.net.URLDecoder.decode(item, java.nio.charset.StandardCharsets.UTF_8));
        }
        return items;
    }

    /** Prints the shown views: each toolkit widget with its type, id, text and screen bounds. */
    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            sb.append("  ");
        }
        if (v instanceof Peer && ((Peer) v).getWidget() != null) {
            Widget widget = ((Peer) v).getWidget();
            sb.append(widget.getClass().getSimpleName()).append(" id=").append(widget.getType());
            String text = textOf(widget);
            if (text != null) {
                sb.append(" text=\"").append(text).append('"');
            }
            if (widget instanceof SelectableIconWidget && ((SelectableIconWidget) widget).isChecked()) {
                sb.append(" checked");
            }
        } else if (v instanceof MenuView.ItemView && ((MenuView.ItemView) v).getItemData() != null) {
            MenuItemImpl item = ((MenuView.ItemView) v).getItemData();
            sb.append("MenuItem id=").append(item.getItemId()).append(" text=\"").append(item.getTitle()).append('"');
        } else {
            sb.append(v.getClass().getSimpleName());
            if (v instanceof TextView) {
                sb.append(" text=\"").append(((TextView) v).getText()).append('"');
            }
        }
        String url = v instanceof android.webkit.WebView
                ? ((com.fenvovel.tnui.widget.android.ShadowPageWebView) org.robolectric.shadow.api.Shadow.extract(v)).pageUrl : null;
        if (url != null) {
            // the page the web engine shows: its address and, for a page the stand-in serves, its text
            // (asked for with the braces that the JDK's server refuses in a request line escaped)
            sb.append(" url=\"").append(url).append('"');
            try {
                java.net.URLConnection page = url.startsWith("http://localhost") ? new java.net.URL(url.replace("{", "%7B").replace("}", "%7D")).openConnection() : null;
                if (page != null && String.valueOf(page.getContentType()).startsWith("text/html")) {
                    try (java.io.InputStream in = page.getInputStream()) {
                        sb.append(" page=\"").append(new String(in.readAllBytes(), "UTF-8")
                                .replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim()).append('"');
                    }
                }
            } catch (IOException e) {
                sb.append(" page unreadable: ").append(e.getMessage());
            }
        }
        sb.append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), depth + 1);
            }
        }
    }

    public static String textOf(Widget widget) {
        for (String name : new String[]{"getText", "getLabel", "getTitle"}) {
            try {
                Method m = widget.getClass().getMethod(name);
                Object text = m.invoke(widget);
                if (text != null) {
                    return String.valueOf(text);
                }
            } catch (ReflectiveOperationException | RuntimeException e) {
                // this widget has no such text
            }
        }
        // a widget that keeps its text without a getter (RichTextWidget: a dialog's message)
        for (Class<?> c = widget.getClass(); c != Widget.class; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField("text");
                f.setAccessible(true);
                return f.get(widget) instanceof String ? (String) f.get(widget) : null;
            } catch (ReflectiveOperationException e) {
                // not in this class
            }
        }
        return null;
    }
}
