package com.fenvovel.module.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.res.ResourceManager;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.frogui.widget.IconLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import server.StandInServer;

/**
 * Recommend the app, as the Extras page's RecommendToFriend bridge opens it: typed numbers
 * are listed, each with its tick, and the send goes to the server (ReferFriend) for the ticked ones
 * alone, which reports the recommendation sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the ticks' marks are read off the drawn screen
public class RecommendTest {

    /** The last widget view of the given class under v, or null. */
    private static View find(View v, Class<?> type) {
        View found = v instanceof Peer && type.isInstance(((Peer) v).getWidget()) ? v : null;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View child = find(((ViewGroup) v).getChildAt(i), type);
            found = child != null ? child : found;
        }
        return found;
    }

    /** Enter a Phone Number where it lies, the number typed into the dialog's field, its button (the last). */
    private static void enterNumber(FenvoVel app, String number) throws InterruptedException {
        StartedApp.tapAt(app, ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(12010));
        StartedApp.idle(1000);
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        View dialog = WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]);
        View field = (View) ((CitizenInputWidget) ((Peer) find(dialog, CitizenInputWidget.class)).getWidget()).textField.getPeer();
        field.requestFocus();
        field.onCreateInputConnection(new EditorInfo()).commitText(number, 1);
        StartedApp.tap(((Peer) find(dialog, IconLabel.class)).getWidget());
        StartedApp.idle(1000);
    }

    @Test
    public void typedNumberIsRecommendedTo() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startLoggedIn(server);
            StartedApp.callExtrasPage(app, "[\"RecommendToFriend\"]");
            assertEquals(RecommendScreen.class, ActivityContext.topContext.getClass());
            enterNumber(app, "13900000002");
            assertEquals("13900000002", ActivityContext.topContext.getValues().getVector(RecommendIds.phoneNumbers).elementAt(0));
            enterNumber(app, "13900000004");
            // the first row's tick, tapped at the row's right end on the screen, turns off: the ticked
            // row shows its mark (green), the unticked row none
            Container list = (Container) StartedApp.shown().findWidget(12005);
            View row = (View) list.getChild(0).getPeer();
            int[] at = new int[2];
            row.getLocationOnScreen(at);
            StartedApp.tapAt(app, at[0] + row.getWidth() - 8, at[1] + row.getHeight() / 2);
            StartedApp.idle(500);
            assertEquals(0, StartedApp.pixelsOf(app, list.getChild(0), 0xff2e9e44));
            assertTrue(StartedApp.pixelsOf(app, list.getChild(1), 0xff2e9e44) > 0);
            ByteArrayOutputStream seen = new ByteArrayOutputStream();
            PrintStream out = System.out;
            System.setOut(new PrintStream(seen, true));
            try {
                StartedApp.tapAt(app, ((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(12007));
                StartedApp.idle(1000);
            } finally {
                System.setOut(out);
            }
            assertTrue(seen.toString(), seen.toString().contains("recommend to 13900000004" + System.lineSeparator()));
            // the answer shows as a toast on screen
            assertEquals(ResourceManager.getInstance().getStringSource().getString(50046, "share"), StartedApp.toast());
            assertTrue(ActivityContext.topContext.getValues().getVector(RecommendIds.phoneNumbers).isEmpty());
            // the screen takes the next recipient after a send
            enterNumber(app, "13900000003");
            assertEquals("13900000003", ActivityContext.topContext.getValues().getVector(RecommendIds.phoneNumbers).elementAt(0));
            // BACK leaves it, as it leaves the Extras page that opened it: the tab bar shows again
            StartedApp.back(app);
            StartedApp.idle(1000);
            assertFalse(ActivityContext.topContext instanceof RecommendScreen);
            assertTrue(((View) StartedApp.shown().findWidget(1001010).getPeer()).isShown());
        } finally {
            server.stop();
        }
    }
}
