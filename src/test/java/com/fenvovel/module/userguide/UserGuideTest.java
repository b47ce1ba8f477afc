package com.fenvovel.module.userguide;

import static com.fenvovel.app.android.tnn.StartedApp.idle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.citizen.ItemList;
import com.fenvovel.ui.frogui.widget.AlignedImageWidget;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * User guide: Preferences, the Help group (1006016), its User guide row (1006017); a short
 * swipe and key RIGHT turn its page, key LEFT turns it back.
 */
@RunWith(RobolectricTestRunner.class)
public class UserGuideTest {

    private static View find(View view, int id) {
        View found = null;
        if (view instanceof Peer && ((Peer) view).getWidget() != null && ((Peer) view).getWidget().getType() == id) {
            found = view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = find(((ViewGroup) view).getChildAt(i), id);
            found = child != null ? child : found;
        }
        return found;
    }

    /** The guide's page images under the view that lie on the screen (the shown page's). */
    private static int pagesShown(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int shown = view instanceof Peer && ((Peer) view).getWidget() instanceof AlignedImageWidget && at[0] >= 0 && at[0] < 320 ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown += pagesShown(((ViewGroup) view).getChildAt(i));
        }
        return shown;
    }

    private static void tap(int id) throws InterruptedException {
        View target = null;
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View found = find(global.getRootView(name), id);
            target = found != null ? found : target;
        }
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(1000);
    }

    @Test
    public void helpRowOpensTheUserGuide() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            ModuleFacade.getInstance().openPreference(null);
            idle(1000);
            tap(734); // the Help group
            // its User guide row, tapped at its place (the Help rows were 8 px tall, one over the next)
            View row = find(app.getWindow().getDecorView(), 614);
            int[] at = new int[2];
            row.getLocationOnScreen(at);
            assertTrue(row.getHeight() + " px", row.getHeight() >= 30);
            long down = SystemClock.uptimeMillis();
            app.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 160, at[1] + row.getHeight() / 2, 0));
            app.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 160, at[1] + row.getHeight() / 2, 0));
            idle(1000);
            assertTrue(String.valueOf(ActivityContext.topContext), ActivityContext.topContext instanceof UserGuideModule);
            // a finger's short swipe to the left (a third of the page, a fling) turns to the second page
            View root = app.getWindow().getDecorView();
            long t = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 250, 0));
            for (int i = 1; i <= 10; i++) {
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
                root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), i < 10 ? MotionEvent.ACTION_MOVE
                        : MotionEvent.ACTION_UP, 250 - i * 10, 250, 0));
            }
            idle(1000);
            assertEquals(1, ((ItemList) StartedApp.find(ItemList.class)).getItemCount());
            // key RIGHT turns to the third page
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT));
            idle(1000);
            ItemList pages = (ItemList) StartedApp.find(ItemList.class);
            assertEquals(2, pages.getItemCount());
            assertEquals(1, pagesShown((View) pages.getPeer()));
            // key LEFT turns back to the second page
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
            idle(1000);
            assertEquals(1, pages.getItemCount());
            assertTrue(String.valueOf(ActivityContext.topContext), ActivityContext.topContext instanceof UserGuideModule);
        } finally {
            server.stop();
        }
    }
}
