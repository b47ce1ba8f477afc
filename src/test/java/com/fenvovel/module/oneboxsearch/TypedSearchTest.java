package com.fenvovel.module.oneboxsearch;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.app.android.tnn.StartedApp.shown;
import static com.fenvovel.app.android.tnn.StartedApp.tapAt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.ui.citizen.AddressListItem;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.frogui.widget.TextWidget;
import com.fenvovel.tnui.core.Peer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * Typing a place search: a tap on the Places tab's search box opens the one-box search,
 * whose field takes the typed text (ENTER in the blank field sends nothing and keeps it there)
 * and lists the server's suggestions for it; ENTER searches, and the result page lists the
 * matching places; its Map icon opens the map titled with the typed word.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the phone's fonts, as the launcher has them: the header's labels as tall and wide as their text
@RunWith(RobolectricTestRunner.class)
public class TypedSearchTest {

    @Test
    public void typedTextSubmittedListsMatchingPlaces() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = openFromPlaces(server);

            View field = (View) ((CitizenInputWidget) shown().findWidget(10001)).textField.getPeer();
            // the chosen Place tab shows its own row alone, not the Address tab's rows
            assertTrue(!((View) shown().findWidget(20011).getPeer()).isShown());
            long t = SystemClock.uptimeMillis();
            field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
            field.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
            // ENTER in the blank box sends nothing and leaves the typing in the box
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            idle(500);
            assertTrue(field.isFocused());
            // the box's hint reads whole inside it
            android.widget.TextView box = (android.widget.TextView) field;
            assertTrue(box.getHint() + " in " + box.getWidth(), box.getPaint().measureText(box.getHint().toString())
                    <= box.getWidth() - box.getTotalPaddingLeft() - box.getTotalPaddingRight());
            field.onCreateInputConnection(new EditorInfo()).commitText("coffee", 1);
            // as the text is typed, the category of that name, then the server's suggestions for it list under the box, on the screen
            List<String> suggested = suggestedOnceShown("Market Street Coffee");
            assertEquals("[Coffee, Market Street Coffee]", suggested.subList(0, 2).toString());
            List<String> rows = listedOnEnter(app);
            assertEquals(6, rows.size());
            assertEquals("Market Street Coffee 845 Market St, San Francisco, CA, 94103 ", rows.get(0));
            // the header above the list reads whole: each label as tall as its text, inside the screen
            StringBuilder header = new StringBuilder();
            headerText((View) shown().findWidget(10012).getPeer(), header);
            assertEquals("Near your location (Change) coffee", header.toString().replaceAll("\\s+", " ").trim());
            // the list's Map icon: the map is titled with the typed word
            tapAt(app, 17, 28);
            idle(2000);
            assertEquals("coffee", ((TextWidget) shown().findWidget(1028)).getText());
        } finally {
            server.stop();
        }
    }

    /** A street address typed in the map's search: the one address found opens on the map. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // a sandbox of its own: the app starts once a sandbox
    public void addressTypedInTheMapsSearchOpensOnTheMap() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startLoggedIn(server);
            StartedApp.fix(app, 37.7793, -122.4192);
            StringMap features = new StringMap();
            features.put("FE_ONE_BOX_SEARCH", "2");
            MiscDao.getInstance().getSettings().setFeatures(features);
            // no city chosen: the map's search looks in the city of the first fix (reverse geocoded)
            tapAt(app, 40, 443);
            idle(2000);
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH));
            idle(3000);
            View field = (View) ((CitizenInputWidget) shown().findWidget(10001)).textField.getPeer();
            field.requestFocus();
            field.onCreateInputConnection(new EditorInfo()).commitText("845 Market St", 1);
            idle(500);
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            idle(3000);
            StartedApp.renderFrames(app.getWindow().getDecorView());
            ParsedAddress centre = CitizenMapController.getInstance().getCenterAddress().getComponents();
            assertEquals("3778420,-12240720", centre.getLatitude() + "," + centre.getLongitude());
        } finally {
            server.stop();
        }
    }

    /** The app started with a fix, and the one-box search opened from the Places tab's search box. */
    static FenvoVel openFromPlaces(StandInServer server) throws InterruptedException {
        FenvoVel app = StartedApp.startLoggedIn(server);
        StartedApp.fix(app, 37.7793, -122.4192);
        // the Places tab and its search box, where a person taps them
        tapAt(app, 200, 443);
        idle(2000);
        // the account's one-box search, which the stand-in lists as not purchased, as a paid one has it
        StringMap features = new StringMap();
        features.put("FE_ONE_BOX_SEARCH", "2");
        MiscDao.getInstance().getSettings().setFeatures(features);
        tapAt(app, 150, 93);
        idle(3000);
        return app;
    }

    /** The text typed in the shown one-box's search box and sent with ENTER: the rows listed, once shown. */
    static List<String> listedFor(FenvoVel app, String text) throws InterruptedException {
        View field = (View) ((CitizenInputWidget) shown().findWidget(10001)).textField.getPeer();
        field.requestFocus();
        field.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
        idle(500);
        return listedOnEnter(app);
    }

    /** ENTER in the shown one-box's search box: the rows listed, once shown. */
    static List<String> listedOnEnter(FenvoVel app) throws InterruptedException {
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 100 && rows.isEmpty(); i++) {
            idle(50);
            StartedApp.collectRows((View) shown().getContainer().getPeer(), rows);
        }
        return rows;
    }

    /** The suggestions on the screen, once the row is among them. */
    static List<String> suggestedOnceShown(String row) throws InterruptedException {
        List<String> suggested = new ArrayList<>();
        for (int i = 0; i < 100 && !suggested.contains(row); i++) {
            idle(50);
            suggested.clear();
            suggestions((View) shown().findWidget(10003).getPeer(), suggested);
        }
        assertTrue(suggested.toString(), suggested.contains(row));
        return suggested;
    }

    /** The rows of the suggestion list that show on the screen. */
    static void suggestions(View view, List<String> rows) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (view.isShown() && view instanceof Peer && ((Peer) view).getWidget() instanceof AddressListItem
                && at[1] + view.getHeight() <= 470) {
            rows.add(((AddressListItem) ((Peer) view).getWidget()).getText().trim());
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            suggestions(((android.view.ViewGroup) view).getChildAt(i), rows);
        }
    }

    static void headerText(View view, StringBuilder header) {
        if (view instanceof Peer && ((Peer) view).getWidget() instanceof AlignedLabel
                && ((AlignedLabel) ((Peer) view).getWidget()).getText() != null) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            assertTrue(view.getHeight() >= 12 && view.getWidth() > 0 && at[0] + view.getWidth() <= 320);
            header.append(((AlignedLabel) ((Peer) view).getWidget()).getText()).append(' ');
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            headerText(((android.view.ViewGroup) view).getChildAt(i), header);
        }
    }
}
