package com.fenvovel.module.oneboxsearch;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.app.android.tnn.StartedApp.shown;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.ui.citizen.CitizenInputWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * Typing a house number in the place search: the server answers with addresses, and the result
 * page lists them, each with its postal code. (A class of its own, as the app starts once a
 * sandbox and TypedSearchTest's two cases hold both of its graphics modes.)
 */
@RunWith(RobolectricTestRunner.class)
public class HouseNumberSearchTest {

    @Test
    public void typedHouseNumberListsAddressesWithTheirPostalCodes() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = TypedSearchTest.openFromPlaces(server);
            View field = (View) ((CitizenInputWidget) shown().findWidget(10001)).textField.getPeer();
            field.requestFocus();
            field.onCreateInputConnection(new EditorInfo()).commitText("1", 1);
            idle(500);
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < 100 && rows.isEmpty(); i++) {
                idle(50);
                StartedApp.collectRows((View) shown().getContainer().getPeer(), rows);
            }
            assertEquals("100 Larkin St 100 Larkin St, San Francisco, CA, 94102 ", rows.get(1));
        } finally {
            server.stop();
        }
    }
}
