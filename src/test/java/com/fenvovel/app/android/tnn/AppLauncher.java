package com.fenvovel.app.android.tnn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's stand-in: starts the stand-in server on a free localhost port, points the app at
 * it, starts FenvoVel under Robolectric and then plays a script of commands (file given by
 * -Dlauncher.script, or standard input) so that a person can use the app:
 * tap X Y, key BACK|MENU|ENTER|UP|DOWN|LEFT|RIGHT|SEARCH|DEL, type TEXT, fix LAT LON, wait MS,
 * intent ACTION [key=value ...], shot FILE.png, dump, quit.
 * Not a test: its name keeps surefire from running it by default (README says how to run it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
        System.out.println("stand-in server on port " + server.getPort());
        if (Boolean.getBoolean("launcher.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        ActivityController<FenvoVel> controller = Robolectric.buildActivity(FenvoVel.class);
        // The phone's SIM carries a number, which the entry flow looks for before the login.
        shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE))
                .setLine1Number("13900000001");
        controller.setup();
        FenvoVel activity = controller.get();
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
                if (!perform(activity, controller, line)) {
                    break;
                }
            }
        } finally {
            server.stop();
        }
    }

    private static boolean perform(Activity activity, ActivityController<?> controller, String line)
            throws Exception {
        String[] w = line.split("\\s+");
        String cmd = w[0].toLowerCase();
        View root = activity.getWindow().getDecorView();
        if (cmd.equals("quit")) {
            return false;
        } else if (cmd.equals("wait")) {
            waitFor(Long.parseLong(w[1]));
        } else if (cmd.equals("tap")) {
            float x = Float.parseFloat(w[1]);
            float y = Float.parseFloat(w[2]);
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            waitFor(100);
        } else if (cmd.equals("key")) {
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + w[1].toUpperCase());
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
            waitFor(100);
        } else if (cmd.equals("type")) {
            String text = line.substring(line.indexOf(' ') + 1);
            View focus = activity.getCurrentFocus();
            if (focus != null && focus.onCheckIsTextEditor()) {
                // As a soft keyboard does: the text is committed through the view's input connection.
                focus.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText(text, 1);
            } else {
                KeyEvent[] events = android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD)
                        .getEvents(text.toCharArray());
                for (KeyEvent e : events) {
                    activity.dispatchKeyEvent(e);
                }
            }
            waitFor(100);
        } else if (cmd.equals("fix")) {
            LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(w[1]));
            fix.setLongitude(Double.parseDouble(w[2]));
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
            waitFor(100);
        } else if (cmd.equals("intent")) {
            Intent intent = new Intent(w[1]);
            for (int i = 2; i < w.length; i++) {
                int eq = w[i].indexOf('=');
                intent.putExtra(w[i].substring(0, eq), w[i].substring(eq + 1));
            }
            controller.newIntent(intent);
            waitFor(100);
        } else if (cmd.equals("shot")) {
            View content = activity.findViewById(android.R.id.content);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File(w[1]);
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } else if (cmd.equals("dump")) {
            dump(root, 0);
        } else {
            System.out.println("unknown command: " + cmd);
        }
        return true;
    }

    /** Runs the main looper for ms of app time, letting background threads work meanwhile. */
    private static void waitFor(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper(Math.min(ms, 50), java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(Math.min(ms, 50));
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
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
        } else {
            sb.append(v.getClass().getSimpleName());
            if (v instanceof TextView) {
                sb.append(" text=\"").append(((TextView) v).getText()).append('"');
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

    private static String textOf(Widget widget) {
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
        return null;
    }
}
