package com.fenvovel.module.oneboxsearch;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.app.android.tnn.StartedApp.shown;
import static com.fenvovel.app.android.tnn.StartedApp.tapAt;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.ui.citizen.CitizenInputWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/**
 * Job 10, typing a place search, with text typed again after other text: the list shows the
 * suggestions kept for it, none of the text typed between. (A class of its own, as the app starts
 * once a sandbox and TypedSearchTest's two cases hold both of its graphics modes.)
 */
@RunWith(RobolectricTestRunner.class)
public class RetypedSearchTest {

    @Test
    public void textTypedAgainListsNoSuggestionOfTheTextBetween() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startLoggedIn(server);
            StartedApp.fix(app, 37.7793, -122.4192);
            tapAt(app, 200, 443);
            idle(2000);
            StringMap features = new StringMap();
            features.put("FE_ONE_BOX_SEARCH", "2");
            MiscDao.getInstance().getSettings().setFeatures(features);
            tapAt(app, 150, 93);
            idle(3000);
            View field = (View) ((CitizenInputWidget) shown().findWidget(10001)).textField.getPeer();
            field.requestFocus();
            InputConnection typing = field.onCreateInputConnection(new EditorInfo());
            typing.commitText("coffee", 1);
            suggestedOnceShown("Market Street Coffee");
            typing.deleteSurroundingText(6, 0);
            typing.commitText("pizza", 1);
            suggestedOnceShown("Bayview Pizza");
            typing.deleteSurroundingText(5, 0);
            typing.commitText("coffee", 1);
            idle(2000);
            List<String> suggested = suggestedOnceShown("Market Street Coffee");
            assertTrue(suggested.toString(), !suggested.contains("Bayview Pizza"));
        } finally {
            server.stop();
        }
    }

    private static List<String> suggestedOnceShown(String row) throws InterruptedException {
        List<String> suggested = new ArrayList<>();
        for (int i = 0; i < 100 && !suggested.contains(row); i++) {
            idle(50);
            suggested.clear();
            TypedSearchTest.suggestions((View) shown().findWidget(10003).getPeer(), suggested);
        }
        assertTrue(suggested.toString(), suggested.contains(row));
        return suggested;
    }
}
