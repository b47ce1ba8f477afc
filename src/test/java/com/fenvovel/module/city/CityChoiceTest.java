package com.fenvovel.module.city;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.LineWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Choosing a city from the Extras page: its ChooseCity opens the province list at the province it names; a
 * city chosen there goes back to the page (the caller waits for it: the key the launcher passes).
 * The city page's Current row can be read.
 */
@RunWith(RobolectricTestRunner.class)
public class CityChoiceTest {

    /** The shown row with that text under the view. */
    private static View row(View view, String text) {
        View found = view instanceof Peer && ((Peer) view).getWidget() instanceof LineWidget && view.isShown()
                && text.equals(((LineWidget) ((Peer) view).getWidget()).getText()) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = row(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** The shown label with that text under the view. */
    private static View label(View view, String text) {
        View found = view instanceof Peer && ((Peer) view).getWidget() instanceof AlignedLabel && view.isShown()
                && text.equals(((AlignedLabel) ((Peer) view).getWidget()).getText()) ? view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = label(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** Taps the middle of the row, where it lies on the screen. */
    private static void tap(FenvoVel app, String text) throws InterruptedException {
        tap(app, row(app.getWindow().getDecorView(), text));
    }

    /** Taps the middle of the view, where it lies on the screen. */
    private static void tap(FenvoVel app, View found) throws InterruptedException {
        View root = app.getWindow().getDecorView();
        int[] at = new int[2];
        found.getLocationOnScreen(at);
        float x = at[0] + found.getWidth() / 2f;
        float y = at[1] + found.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1500);
    }

    @Test
    public void extrasPageChoosesACityAndGetsItBack() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startLoggedIn(server);
            // no fix and no search yet: the provinces and cities are those the app ships
            StartedApp.callExtrasPage(app, "[\"ChooseCity\",{\"province\":\"CA\"}]");
            tap(app, "CA");
            // the city page's Current row: the province and its first city, on a light row
            AlignedLabel current = (AlignedLabel) ((Peer) label(app.getWindow().getDecorView(), "CA->San Francisco")).getWidget();
            assertEquals(0xffffffff, ((Peer) ((View) current.getPeer()).getParent()).getWidget().bgColor);
            tap(app, "Oakland");
            Address chosen = (Address) ActivityContext.topContext.getValues().getValue(MvcConstants.addressKey);
            assertEquals("Oakland", chosen.getComponents().getCity());
        } finally {
            server.stop();
        }
    }
}
