package com.fenvovel.module.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.sync.SyncRequester;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.tnui.core.Peer;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Preferences: a group, a preference, its popup's choices, a choice; after leaving and coming back the choice stands,
 * and a preference sync answered then keeps the account settings that the user did not edit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the phone's fonts and drawing, as the launcher has them
public class PreferenceChoiceTest {

    public static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /** The last shown view, in the topmost window holding one, of a widget with that id and class. */
    static View find(View view, int id, String type) {
        View found = null;
        if (view instanceof Peer && ((Peer) view).getWidget() != null && ((Peer) view).getWidget().getType() == id
                && ((Peer) view).getWidget().getClass().getSimpleName().equals(type)) {
            found = view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = find(((ViewGroup) view).getChildAt(i), id, type);
            found = child != null ? child : found;
        }
        return found;
    }

    /** The last shown view of a widget with that id and class, in the topmost window holding one. */
    public static View shown(int id, String type) {
        View target = null;
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View found = find(global.getRootView(name), id, type);
            target = found != null ? found : target;
        }
        return target;
    }

    /** How many pixels of the view's left half, as its window draws it, are dark (its label's text). */
    static int inked(View view) {
        View root = view.getRootView();
        Bitmap drawn = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(drawn));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int count = 0;
        for (int x = at[0]; x < at[0] + view.getWidth() / 2; x++) {
            for (int y = at[1]; y < at[1] + view.getHeight(); y++) {
                int pixel = drawn.getPixel(x, y);
                count += (pixel >> 16 & 0xff) < 0x60 && (pixel >> 8 & 0xff) < 0x60 && (pixel & 0xff) < 0x60 ? 1 : 0;
            }
        }
        return count;
    }

    public static void tap(int id, String type) throws InterruptedException {
        View target = shown(id, type);
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(1000);
    }

    @Test
    public void chosenDistanceUnitIsKept() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            ModuleFacade.getInstance().openPreference(null);
            idle(1000);
            tap(702, "PreferenceItemWidget");
            tap(501, "PreferenceListWidget");
            // the popup's rows draw their labels ("Miles"), not only their backgrounds
            assertTrue(inked(shown(1, "SelectableIconWidget")) > 20);
            tap(1, "SelectableIconWidget");
            for (int i = 0; i < 2; i++) {
                StartedApp.back(app);
                idle(500);
            }
            ModuleFacade.getInstance().openPreference(null);
            idle(1000);
            assertEquals(1, MiscDao.getInstance().getSettings().getPreference(1).count);
            assertEquals(0, MiscDao.getInstance().getSettings().getPreference(2).count);
            // a preference sync answered while Preferences is open keeps the account settings that the user did not edit
            MiscDao.getInstance().getSettings().put(24, "Ann Lee");
            SyncRequester.syncPreferences(new Hashtable(), (byte) 0, (ProxyListener) ActivityContext.topContext.getValues());
            idle(3000);
            assertEquals("Ann Lee", MiscDao.getInstance().getSettings().getString(24));
        } finally {
            server.stop();
        }
    }
}
