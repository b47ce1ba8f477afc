package com.fenvovel.module.mapdatamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.tnui.core.Peer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Job 36: the region list's first region, Oakland, is under 1 MB and free: its order page's
 * Download needs no payment, the region's data comes from the stand-in and is installed.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionDownloadTest {

    private static View first(View view) {
        View found = view instanceof Peer && ((Peer) view).getWidget() instanceof DownloadProgressWidget ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = first(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    private static boolean shows(View view, int type) {
        boolean found = view instanceof Peer && ((Peer) view).getWidget() != null && ((Peer) view).getWidget().getType() == type;
        for (int i = 0; !found && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = shows(((ViewGroup) view).getChildAt(i), type);
        }
        return found;
    }

    @Test
    public void freeRegionIsFetchedAndInstalled() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            RegionPurchaseTest.openRegionList(server);
            View row = null;
            WindowManagerGlobal global = WindowManagerGlobal.getInstance();
            for (String name : global.getViewRootNames()) {
                row = row != null ? row : first(global.getRootView(name));
            }
            long t = SystemClock.uptimeMillis();
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            RegionDataTest.idle(1000);
            RegionDataTest.tap("IconLabel"); // the order page's Download
            RegionDataTest.idle(8000);
            RegionDataItem oakland = null;
            for (Object region : RegionDataManager.getInstance().getOrderedRegions()) {
                oakland = "Oakland".equals(((RegionDataItem) region).getRegionName()) ? (RegionDataItem) region : oakland;
            }
            assertEquals(2 * 102400, oakland.getTotalLength()); // its two places, 100 KB each
            assertEquals(0, oakland.getPosition()); // the downloaded file was installed
            // a second region's tap, after the free order, opens that region's order page
            row = null;
            for (String name : global.getViewRootNames()) {
                row = row != null ? row : first(global.getRootView(name));
            }
            t = SystemClock.uptimeMillis();
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            RegionDataTest.idle(1000);
            boolean orderPage = false;
            for (String name : global.getViewRootNames()) {
                orderPage |= shows(global.getRootView(name), 102); // the order page's terms box
            }
            assertTrue(orderPage);
        } finally {
            server.stop();
        }
    }
}
