package com.fenvovel.module.oneboxsearch;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.app.android.tnn.StartedApp.shown;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.fenvovel.ui.citizen.CitizenInputWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StandInServer;

/**
 * Typing a place search, with text typed again after other text: the list shows the
 * suggestions kept for it, none of the text typed between. (A class of its own, as the app starts
 * once a sandbox and TypedSearchTest's two cases hold both of its graphics modes.)
 */
@RunWith(RobolectricTestRunner.class)
public class RetypedSearchTest {

    @Test
    public void textTypedAgainListsNoSuggestionOfTheTextBetween() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            TypedSearchTest.openFromPlaces(server);
            View field = (View) ((CitizenInputWidget) shown().findWidget(10001)).textField.getPeer();
            field.requestFocus();
            InputConnection typing = field.onCreateInputConnection(new EditorInfo());
            typing.commitText("coffee", 1);
            TypedSearchTest.suggestedOnceShown("Market Street Coffee");
            typing.deleteSurroundingText(6, 0);
            typing.commitText("pizza", 1);
            TypedSearchTest.suggestedOnceShown("Bayview Pizza");
            typing.deleteSurroundingText(5, 0);
            typing.commitText("coffee", 1);
            idle(2000);
            List<String> suggested = TypedSearchTest.suggestedOnceShown("Market Street Coffee");
            assertTrue(suggested.toString(), !suggested.contains("Bayview Pizza"));
        } finally {
            server.stop();
        }
    }
}
