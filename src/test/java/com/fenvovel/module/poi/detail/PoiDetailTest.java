package com.fenvovel.module.poi.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.Microphone;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.module.dsr.VoiceSearchTest;
import com.fenvovel.tnui.core.Peer;
import com.fenvovel.ui.citizen.PoiListItemWidget;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.frogui.widget.AlignedLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * A place's details: the voice search's "coffee" lists six places and the second row opens
 * their details. A swipe and the keys turn to the next and previous places, each page shows its
 * distance from the phone, its phone row dials that place, Save keeps it in the favorites and Map
 * centres the start's Map screen below on it, under the search's words.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the phone's fonts: a line as tall as its text
public class PoiDetailTest {

    /** The texts of the details' labels that lie on the screen. */
    private static void shownTexts(View view, List<String> texts) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        if (view instanceof Peer && ((Peer) view).getWidget() instanceof AlignedLabel && at[0] >= 0 && at[0] < 320) {
            texts.add(((AlignedLabel) ((Peer) view).getWidget()).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** The result row whose text starts so, or null. */
    public static PoiListItemWidget row(View view, String text) {
        if (view instanceof Peer && ((Peer) view).getWidget() instanceof PoiListItemWidget
                && ((PoiListItemWidget) ((Peer) view).getWidget()).getText().startsWith(text)) {
            return (PoiListItemWidget) ((Peer) view).getWidget();
        }
        PoiListItemWidget found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = row(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** The label whose text is so, or null. */
    private static AlignedLabel label(View view, String text) {
        if (view instanceof Peer && ((Peer) view).getWidget() instanceof AlignedLabel
                && text.equals(((AlignedLabel) ((Peer) view).getWidget()).getText())) {
            return (AlignedLabel) ((Peer) view).getWidget();
        }
        AlignedLabel found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = label(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** The topmost window but a toast's. */
    private static View details() {
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        int top = windows.length - 1;
        while (windows[top].startsWith("PopupWindow")) {
            top--;
        }
        return WindowManagerGlobal.getInstance().getRootView(windows[top]);
    }

    private static List<String> shown() {
        List<String> texts = new ArrayList<>();
        shownTexts(details(), texts);
        return texts;
    }

    private static void touch(View window, int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    static void tap(int x, int y) throws InterruptedException {
        touch(details(), MotionEvent.ACTION_DOWN, x, y);
        touch(details(), MotionEvent.ACTION_UP, x, y);
        StartedApp.idle(1000);
    }

    private static void key(int code) throws InterruptedException {
        details().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        details().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        StartedApp.idle(1000);
    }

    @Test
    public void theDetailsTurnBySwipeAndKeysAndTheShownPlaceIsDialledSavedAndMapped() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            // the voice search from the start's Map screen, which stays open below it
            FenvoVel app = VoiceSearchTest.openVoiceSearchOnMap(server);
            View window = app.getWindow().getDecorView();
            Microphone.say("coffee");
            VoiceSearchTest.rows(window);
            StartedApp.tapAt(app, row(window, "Mission Bean Roasters"));
            StartedApp.idle(2000);
            assertEquals("[2 of 6, Mission Bean Roasters, 1.8 km]", shown().toString());
            // the distance under the name is as tall as its font's line, not cut at its foot
            AlignedLabel distance = label(details(), "1.8 km");
            assertTrue(distance.getPeerHeight() + " px", distance.getPeerHeight() >= distance.getFont().getHeight());

            // a swipe toward the next place, started on the details' entries
            View details = details();
            touch(details, MotionEvent.ACTION_DOWN, 280, 400);
            for (int x = 256; x >= 40; x -= 24) {
                StartedApp.idle(50);
                touch(details, MotionEvent.ACTION_MOVE, x, 400);
            }
            touch(details, MotionEvent.ACTION_UP, 40, 400);
            StartedApp.idle(1000);
            assertEquals("[3 of 6, Harbor Coffee House, 2.9 km]", shown().toString());
            key(KeyEvent.KEYCODE_DPAD_RIGHT);
            key(KeyEvent.KEYCODE_DPAD_RIGHT);
            key(KeyEvent.KEYCODE_DPAD_LEFT);
            assertEquals("[4 of 6, Sunset Coffee Bar, 4.9 km]", shown().toString());
            // Save, where it lies, keeps the shown place in the favorites
            tap(231, 258);
            List<String> saved = new ArrayList<>();
            for (Object favorite : MiscDao.getInstance().getAddressBook().getFavorites()) {
                saved.add(((Address) favorite).getLabel());
            }
            assertTrue(saved.toString(), saved.contains("Sunset Coffee Bar"));
            // its phone row, where it lies, dials the shown place
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            tap(159, 168);
            Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CALL + " tel:4155550104", call.getAction() + " " + call.getDataString());
            // the call ends the details; on the row's details again, Map, where it lies, centres the
            // start's map, open below, on the place, under the search's words
            StartedApp.tapAt(app, row(window, "Sunset Coffee Bar"));
            StartedApp.idle(2000);
            tap(86, 263);
            for (int i = 0; i < 20; i++) {
                StartedApp.idle(100);
                StartedApp.renderFrames(window);
            }
            ParsedAddress centre = CitizenMapController.getInstance().getCenterAddress().getComponents();
            assertEquals("coffee 3776390,-12247140", ((AlignedLabel) StartedApp.shown().findWidget(1028)).getText()
                    + " " + centre.getLatitude() + "," + centre.getLongitude());
        } finally {
            server.stop();
        }
    }
}
