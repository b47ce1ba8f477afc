package com.fenvovel.module.mapdatamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import com.android.internal.view.menu.MenuView;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.citizen.SelectableIconWidget;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.IconLabel;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * The region list's first two regions, Berkeley and Oakland, are under 1 MB and free: an
 * order page's Download needs no payment, the region's data comes from the stand-in and is
 * installed (state 2). A region's long-press menu (Confirm, then OK) deletes that region, which
 * is then listed as not downloaded (state 1), and no other: Oakland while its download runs, in 64 KB
 * steps, then Berkeley; before that, Offline maps opened again lists the regions, Berkeley installed.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionDownloadTest {

    /** The shown view of the region's status bar, which takes its taps and holds its long-press menu. */
    private static View region(View view, String name) {
        View found = view instanceof Peer && ((Peer) view).getWidget() instanceof DownloadProgressWidget
                && name.equals(((DownloadProgressWidget) ((Peer) view).getWidget()).getTitle()) ? ((ViewGroup) view).getChildAt(0) : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = region(((ViewGroup) view).getChildAt(i), name);
        }
        return found;
    }

    /** The first shown view that is of the type: a widget's class or a menu item's title. */
    private static View first(View view, Object type) {
        boolean match = view instanceof Peer && type.equals(((Peer) view).getWidget() == null ? null : ((Peer) view).getWidget().getClass())
                || view instanceof MenuView.ItemView && type.equals(String.valueOf(((MenuView.ItemView) view).getItemData().getTitle()));
        View found = match ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = first(((ViewGroup) view).getChildAt(i), type);
        }
        return found;
    }

    /** A touch on the view, held for the ms given. */
    private static void touch(View view, int ms) throws InterruptedException {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        RegionDataTest.idle(1000);
    }

    /** The topmost shown window's first view of the type (a region's row when name is given). */
    private static View shown(Object type, String name) {
        View found = null;
        for (String window : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(window);
            View here = name != null ? region(root, name) : first(root, type);
            found = here != null ? here : found;
        }
        return found;
    }

    /** The text of the topmost window's first label: the popup's while one is shown. */
    private static String popup() {
        return ((AlignedLabel) ((Peer) shown(AlignedLabel.class, null)).getWidget()).getText();
    }

    private static RegionDataItem item(String name) {
        RegionDataItem found = null;
        for (Object region : RegionDataManager.getInstance().getOrderedRegions()) {
            found = name.equals(((RegionDataItem) region).getRegionName()) ? (RegionDataItem) region : found;
        }
        return found;
    }

    /** Its row, then the order page's Download; waits until the region is in the state given. */
    private static RegionDataItem download(String name, int state) throws InterruptedException {
        touch(shown(null, name), 50);
        assertTrue(shown(SelectableIconWidget.class, null) != null); // the order page's terms box
        RegionDataTest.tap("IconLabel"); // the order page's Download
        for (int i = 0; i < 200 && (item(name).getState() != state || state == 7 && item(name).getPosition() == 0); i++) {
            RegionDataTest.idle(50);
        }
        return item(name);
    }

    /** The region's long-press menu: Confirm, then the question's OK. */
    private static void delete(String name) throws InterruptedException {
        touch(shown(null, name), 1000);
        View confirm = shown("Confirm", null);
        ((ListView) confirm.getParent()).performItemClick(confirm, 0, 0);
        RegionDataTest.idle(1000);
        touch(shown(IconLabel.class, null), 50);
        RegionDataTest.idle(3000);
    }

    @Test
    public void freeRegionsAreFetchedAndInstalledAndOneIsDeleted() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            RegionPurchaseTest.openRegionList(server);
            assertEquals(1, item("Berkeley").getState()); // not installed, as updateRegionStates finds it
            RegionDataItem berkeley = download("Berkeley", 2);
            assertEquals(102400, berkeley.getTotalLength()); // its one place, 100 KB
            assertEquals(0, berkeley.getPosition()); // the downloaded file was installed
            RegionDataTest.idle(3500); // its popup has gone
            RegionDataItem oakland = download("Oakland", 7);
            assertEquals(65536, oakland.getPosition()); // its first 64 KB of 200 KB are in
            assertFalse("Map data of Berkeley installed".equals(popup())); // the list shown again tells it no more
            delete("Oakland");
            assertEquals(1, oakland.getState()); // listed as not downloaded, as before its order
            assertFalse(new java.io.File(oakland.getTempPath()).exists()); // its part fetched is gone
            assertEquals(0, oakland.getPosition()); // and what was read after the cancel is not counted
            assertEquals(2, berkeley.getState());
            // BACK to Preferences, Offline maps again: Berkeley installed, no newer map data: the regions' rows on screen
            View screen = shown(null, "Berkeley").getRootView();
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            RegionDataTest.idle(1000);
            RegionDataTest.tap(710);
            RegionDataTest.idle(2000);
            for (String name : new String[] {"Berkeley", "Oakland"}) {
                Rect at = new Rect();
                assertTrue(name, shown(null, name) != null && shown(null, name).getGlobalVisibleRect(at) && at.bottom <= 480 && at.right <= 320);
            }
            delete("Berkeley");
            assertEquals(1, berkeley.getState());
            assertEquals("Map data of Berkeley deleted", popup());
            assertFalse(RegionDataManager.getInstance().hasQueuedRegions()); // Options offers no Resume all
        } finally {
            server.stop();
        }
    }
}
