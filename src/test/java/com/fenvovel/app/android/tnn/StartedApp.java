package com.fenvovel.app.android.tnn;

import com.fenvovel.tnui.core.CommandSet;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;

import com.fenvovel.module.location.LocationService;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.opengles.GLRenderer;
import com.fenvovel.tnui.widget.RenderWidget;
import com.fenvovel.tnui.widget.android.GLPixelReader;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.PoiListItemWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.phonegap.api.PluginManager;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.locks.LockSupport;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/** For job tests: the app started against the stand-in server, as the launcher starts it. */
public final class StartedApp {
    private StartedApp() {
    }

    /** Points the app at the server, starts FenvoVel and gives the phone a GPS fix. */
    public static FenvoVel startWithFix(StandInServer server, double lat, double lon) {
        System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
        FenvoVel app = Robolectric.buildActivity(FenvoVel.class).setup().get();
        fix(app, lat, lon);
        return app;
    }

    /** The phone's GPS gives the app a fix. */
    public static void fix(FenvoVel app, double lat, double lon) {
        // as a phone's GPS does, a fix every 100 ms until the app holds one (at most 10 s): the
        // start-up task registers the app's GPS listener on a worker thread, maybe after a first fix
        for (int i = 0; i < 100 && LocationService.getInstance().getLocationByFlags(1) == null; i++) {
            gps(app, lat, lon);
            ShadowLooper.idleMainLooper();
            LockSupport.parkNanos(100000000L);
        }
    }

    /** The phone's GPS reports one fix, taken now. */
    public static void gps(FenvoVel app, double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    private static final Map<GLRenderer, String> sizes = new WeakHashMap<GLRenderer, String>();

    /** The GL thread's pixel reader over a surface the GL engine stand-in drew nothing on: blank pixels. */
    private static final GLPixelReader pixels = new GLPixelReader();

    static {
        pixels.setGl((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[] {GL10.class},
                (proxy, method, args) -> method.getReturnType() == int.class ? Integer.valueOf(0) : null));
    }

    /**
     * The phone's GL thread for each shown GL view under the view (the map): Robolectric has no EGL
     * to give it a surface, so, as that thread does, its renderer is told the view's size when it
     * changes and drawn one frame (the GL engine stand-in draws nothing).
     */
    public static void renderFrames(View view) {
        if (view instanceof Peer && ((Peer) view).getWidget() instanceof RenderWidget && view.isShown()
                && view.getWidth() > 0) {
            GLRenderer renderer = ((RenderWidget) ((Peer) view).getWidget()).renderer;
            if (renderer != null) {
                String size = view.getWidth() + "x" + view.getHeight();
                if (!size.equals(sizes.put(renderer, size))) {
                    renderer.setViewport(view.getWidth(), view.getHeight());
                }
                renderer.addCallback(pixels);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            renderFrames(((ViewGroup) view).getChildAt(i));
        }
    }

    /** How many pixels of the widget's place on screen, drawn as the screen shows it, are near the colour (text's smoothed edges). */
    public static int pixelsOf(FenvoVel app, Widget widget, int color) {
        View root = app.getWindow().getDecorView(), view = (View) widget.getPeer();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        int[] at = new int[2], pixels = new int[view.getWidth() * view.getHeight()];
        view.getLocationInWindow(at);
        screen.getPixels(pixels, 0, view.getWidth(), at[0], at[1], view.getWidth(), view.getHeight());
        int count = 0;
        for (int pixel : pixels) {
            boolean near = true;
            for (int shift = 0; shift < 24; shift += 8) {
                near &= Math.abs((pixel >> shift & 0xff) - (color >> shift & 0xff)) < 0x30;
            }
            count += near ? 1 : 0;
        }
        return count;
    }

    /** As the launcher starts it: the phone's SIM carries 13900000001, the login screen's button is tapped. */
    public static FenvoVel startLoggedIn(StandInServer server) throws InterruptedException {
        System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
        ActivityController<FenvoVel> app = Robolectric.buildActivity(FenvoVel.class);
        shadowOf((TelephonyManager) app.get().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000001");
        LoginTap.login(app.setup().get());
        for (int i = 0; i < 300 && ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(1001010) == null; i++) {
            idle(50);
        }
        return app.get();
    }

    /**
     * The phone closes the app and its process and starts it again: the old activity, its receivers
     * and windows go, and the statics that a start checks (a new process begins without them);
     * FenvoVel is built anew on the SIM's number ("" none) and set up.
     */
    public static ActivityController<FenvoVel> restart(ActivityController<FenvoVel> main, boolean stopped, String sim) {
        if (!stopped) {
            main.pause().stop();
        }
        main.destroy();
        for (org.robolectric.shadows.ShadowApplication.Wrapper r : new java.util.ArrayList<>(
                shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())) {
            try {
                // the manifest's receivers stay: the phone registers them for the app's package, not its activity
                if ((r.context == main.get() || r.context == main.get().getBaseContext()) && !declared(r.broadcastReceiver)) {
                    RuntimeEnvironment.getApplication().unregisterReceiver(r.broadcastReceiver);
                }
            } catch (IllegalArgumentException gone) {
                // registered more than once: already taken out
            }
        }
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View window = WindowManagerGlobal.getInstance().getRootView(name);
            if (window != null && window.isShown()) {
                WindowManagerGlobal.getInstance().removeView(window, true);
            }
        }
        FenvoVel.appState = 0;
        GraphicsFactory.instance = null;
        main = Robolectric.buildActivity(FenvoVel.class);
        if (sim.length() > 0) {
            shadowOf((TelephonyManager) main.get().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number(sim);
        }
        return main.setup();
    }

    private static boolean declared(android.content.BroadcastReceiver receiver) {
        try {
            RuntimeEnvironment.getApplication().getPackageManager().getReceiverInfo(
                    new android.content.ComponentName(RuntimeEnvironment.getApplication(), receiver.getClass()), 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The screen the app shows now. */
    public static CommandSet shown() {
        return ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay();
    }

    /** Runs the main looper for about ms of app time. */
    public static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** The widget of the given type id, text or class under the topmost window (the last found), or null. */
    public static Widget find(Object which) {
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        return find(WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]), which);
    }

    private static Widget find(View v, Object which) {
        Widget w = v instanceof Peer ? ((Peer) v).getWidget() : null;
        Widget found = w != null && (which.equals(w.getType())
                || w instanceof TextWidget && which.equals(((TextWidget) w).getText())
                || which instanceof Class && ((Class<?>) which).isInstance(w)) ? w : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            Widget child = find(((ViewGroup) v).getChildAt(i), which);
            found = child != null ? child : found;
        }
        return found;
    }

    /**
     * The text of the toast the app shows (waits at most 5 s for it): fails unless its popup lies on
     * the screen, holds the whole label and lets touches through to the screen below.
     */
    public static String toast() throws InterruptedException {
        Widget label = null;
        for (int i = 0; i < 100 && label == null; i++) {
            idle(50);
            label = find(TextWidget.class);
            label = label != null && ((View) label.getPeer()).getParent().getClass().getSimpleName().equals("PopupContentLayout") ? label : null;
        }
        View view = (View) label.getPeer(), popup = (View) view.getParent();
        int[] at = new int[2];
        popup.getLocationOnScreen(at);
        org.junit.Assert.assertTrue("toast at " + at[0] + "," + at[1] + ", " + popup.getWidth() + "x" + popup.getHeight() + " holding "
                + view.getWidth() + "x" + view.getHeight(), at[0] >= 0 && at[0] + popup.getWidth() <= view.getResources()
                .getDisplayMetrics().widthPixels && at[1] >= 0 && at[1] + popup.getHeight() <= view.getResources()
                .getDisplayMetrics().heightPixels && view.getWidth() <= popup.getWidth() && view.getHeight() <= popup.getHeight());
        org.junit.Assert.assertTrue("the toast takes the screen's touches", (((android.view.WindowManager.LayoutParams) popup
                .getRootView().getLayoutParams()).flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        // the phone draws it, which starts its wipe: it leaves after its delay
        popup.getRootView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(popup.getWidth(),
                popup.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
        return ((TextWidget) label).getText();
    }

    /** A person's press of the BACK key. */
    public static void back(FenvoVel app) {
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** A person's tap at the middle of the part of the widget that the screen shows (it must show some). */
    public static void tapWhereShown(Widget widget) {
        View view = (View) widget.getPeer();
        android.graphics.Rect shown = new android.graphics.Rect();
        org.junit.Assert.assertTrue(String.valueOf(shown), view.isShown() && view.getGlobalVisibleRect(shown)
                && shown.right <= 320 && shown.bottom <= 480);
        int x = shown.centerX(), y = shown.centerY();
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A person's tap on the widget's view. */
    public static void tap(Widget widget) {
        View v = (View) widget.getPeer();
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A person's tap at that point of the screen, held 50 ms as the launcher's: it reaches whatever lies there. */
    public static void tapAt(FenvoVel app, int x, int y) {
        View root = app.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        LockSupport.parkNanos(50000000L); // the map's thread answers the press before the release
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A person's tap at the middle of the widget's place on the screen (nothing, if that is off it). */
    public static void tapAt(FenvoVel app, Widget widget) {
        View v = (View) widget.getPeer();
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        tapAt(app, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
    }

    /**
     * As the Extras page's script does: the Extras tab (1001010) is tapped, and the shown page's
     * bridge runs TNPrivateService callApp with the arguments (a JSON array); the page's answer.
     */
    public static String callExtrasPage(FenvoVel app, String args) throws InterruptedException {
        return callExtrasPage(app, "TNPrivateService", "callApp", args);
    }

    /** As the Extras page's script calls a service of its bridge (PluginManager.exec): the page's answer. */
    public static String callExtrasPage(FenvoVel app, String service, String action, String args) throws InterruptedException {
        tap(((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(1001010));
        idle(3000);
        WebView page = page(app.getWindow().getDecorView());
        String answer = ((PluginManager) shadowOf(page).getJavascriptInterface("PluginManager"))
                .exec(service, action, "test", args, true);
        idle(2000);
        return answer;
    }

    private static WebView page(View view) {
        WebView found = view instanceof WebView && view.isShown() ? (WebView) view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = page(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    /** The texts of the POI result rows under a view, in screen order. */
    public static void collectRows(View view, List<String> rows) {
        if (view instanceof Peer && ((Peer) view).getWidget() instanceof PoiListItemWidget) {
            rows.add(((PoiListItemWidget) ((Peer) view).getWidget()).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectRows(((ViewGroup) view).getChildAt(i), rows);
        }
    }

    /** A person's long press on the address row that shows the text, then their choice of its menu's item for that action. */
    public static void pressRowAndChoose(FenvoVel app, String text, int action) throws InterruptedException {
        View row = addressRow(app.getWindow().getDecorView(), text);
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        longPressAt(app, at[0] + row.getWidth() / 2, at[1] + row.getHeight() / 2);
        choose(action);
    }

    /** A person's long press at that point of the screen, held past the long-press time. */
    public static void longPressAt(FenvoVel app, int x, int y) throws InterruptedException {
        View root = app.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, java.util.concurrent.TimeUnit.MILLISECONDS);
        root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        idle(1000);
    }

    /** A person's choice of the shown menu's item for that action. */
    public static void choose(int action) throws InterruptedException {
        View chosen = null;
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            chosen = chosen != null ? chosen : menuItem(WindowManagerGlobal.getInstance().getRootView(name), action);
        }
        ((android.widget.ListView) chosen.getParent()).performItemClick(chosen, ((android.widget.ListView) chosen.getParent()).getPositionForView(chosen), 0);
        idle(2000);
    }

    private static View addressRow(View view, String text) {
        View found = view instanceof Peer && ((Peer) view).getWidget() instanceof AddressListItem
                && String.valueOf(((AddressListItem) ((Peer) view).getWidget()).getText()).contains(text) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = addressRow(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** The item whose id carries the action in its low 24 bits, as a row's menu packs it with the row. */
    private static View menuItem(View view, int action) {
        View found = view instanceof com.android.internal.view.menu.MenuView.ItemView
                && (((com.android.internal.view.menu.MenuView.ItemView) view).getItemData().getItemId() & 0xFFFFFF) == action ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = menuItem(((ViewGroup) view).getChildAt(i), action);
        }
        return found;
    }
}
