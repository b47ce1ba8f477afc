package com.fenvovel.module.mapdatamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.citizen.SelectableIconWidget;
import com.fenvovel.ui.frogui.widget.TextWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/**
 * The Options popup offers Resume all only once a download is paused; Pause all stops
 * Oakland's download part way (in 64 KB steps), Resume all fetches the rest from there and installs it;
 * the popup's rows read their labels whole.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the phone's fonts, as the launcher has them
public class PauseResumeTest {

    /** The shown widget view with that text (a region's title gives its status bar), in any window. */
    static View shown(String text) {
        View found = null;
        for (String window : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View here = find(WindowManagerGlobal.getInstance().getRootView(window), text);
            found = here != null ? here : found;
        }
        return found;
    }

    private static View find(View view, String text) {
        View found = view instanceof Peer && view.isShown() && (((Peer) view).getWidget() instanceof TextWidget
                && text.equals(((TextWidget) ((Peer) view).getWidget()).getText())
                || ((Peer) view).getWidget() instanceof DownloadProgressWidget
                && text.equals(((DownloadProgressWidget) ((Peer) view).getWidget()).getTitle()))
                ? (((Peer) view).getWidget() instanceof DownloadProgressWidget ? ((ViewGroup) view).getChildAt(0) : view) : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** A person's tap at the middle of its place on the screen, which must hold it (at least 24 px wide). */
    private static void tap(String text) throws InterruptedException {
        View view = shown(text);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2, y = at[1] + view.getHeight() / 2;
        assertTrue(text + " at " + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight(), view.getWidth() >= 24
                && view.getHeight() >= 8 && at[0] >= 0 && at[0] + view.getWidth() <= 320 && at[1] + view.getHeight() <= 480);
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        RegionDataTest.idle(1000);
    }

    /** The option row's label reads whole: its row, less both paddings and the tick, holds the text. */
    private static void whole(String text) {
        View row = shown(text);
        SelectableIconWidget option = (SelectableIconWidget) ((Peer) row).getWidget();
        int room = row.getWidth() - option.x - option.width - IconResources.radioButtonFocused.getImage().getWidth();
        assertTrue(text + ": " + room + " px", room >= option.getFont().stringWidth(text));
    }

    private static RegionDataItem oakland() {
        RegionDataItem found = null;
        for (Object region : RegionDataManager.getInstance().getOrderedRegions()) {
            found = "Oakland".equals(((RegionDataItem) region).getRegionName()) ? (RegionDataItem) region : found;
        }
        return found;
    }

    @Test
    public void pausedDownloadIsResumedFromItsPart() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            RegionPurchaseTest.openRegionList(server);
            tap("Options");
            assertNull("Resume all before any download", shown("Resume all"));
            tap("No");
            tap("Oakland");
            tap("Download");
            for (int i = 0; i < 200 && oakland().getPosition() == 0; i++) {
                RegionDataTest.idle(50);
            }
            tap("Options");
            whole("Pause all");
            tap("Pause all");
            tap("Yes");
            long part = oakland().getPosition();
            assertTrue(part + " of " + oakland().getTotalLength(), part > 0 && part < oakland().getTotalLength());
            RegionDataTest.idle(3000);
            assertEquals(part, oakland().getPosition()); // paused: nothing more comes
            tap("Options");
            whole("Resume all");
            tap("Resume all");
            tap("Yes");
            for (int i = 0; i < 400 && oakland().getState() != 2; i++) {
                RegionDataTest.idle(50);
            }
            assertEquals(2, oakland().getState()); // the rest came, from its part on, and is installed
        } finally {
            server.stop();
        }
    }
}
