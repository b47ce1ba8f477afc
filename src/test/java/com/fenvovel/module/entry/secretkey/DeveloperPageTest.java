package com.fenvovel.module.entry.secretkey;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.module.preference.PreferenceRowsTest.tapRow;
import static com.fenvovel.module.preference.PreferenceRowsTest.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.android.tnn.AppLauncher;
import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.ServiceLocator;
import com.fenvovel.ui.citizen.CitizenInputWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The developer page, opened as a person does: #*32522 in the one-box. Its last row, Clear
 * Static Audio, lies on the screen once the list is dragged and clears the voice prompts that the
 * login's sync stored, saying how many; Set Logger stores each of its two fields' flags; Change Cell
 * Source stores a number and keeps its page for other text or none; Change Url, then the third server preset: the data is reset,
 * the service locator synced again, and the app runs on the chosen preset (pointed at the stand-in),
 * which the page names.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperPageTest {

    /** The shown page's message (a text box, createNamedWidget's type 130). */
    private static String message() {
        return AppLauncher.textOf(StartedApp.shown().findWidget(130));
    }

    @Test
    public void oneBoxOpensThePageWhoseRowsClearTheAudioAndSelectThePreset() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startLoggedIn(server);
            // the Places tab, its search box and the one-box's field, where a person taps them
            StartedApp.tapAt(app, 200, 443);
            idle(2000);
            StartedApp.tapAt(app, 150, 93);
            idle(3000);
            View field = (View) ((CitizenInputWidget) StartedApp.shown().findWidget(10001)).textField.getPeer();
            field.requestFocus();
            field.onCreateInputConnection(new EditorInfo()).commitText("#*32522", 1);
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            idle(2000);
            int audio = MiscDao.getInstance().getSavedDao().listAudioIds()[0] - 1;
            assertTrue(audio > 0);
            touch(app, 160, 400, 160, 100);
            tapRow(app, "Clear Static Audio");
            assertEquals("Clear Static Audio Done\nAudio cleared : " + audio, message());
            assertEquals(1, MiscDao.getInstance().getSavedDao().listAudioIds()[0]);

            StartedApp.back(app);
            idle(1500);
            touch(app, 160, 100, 160, 400);
            // a feature flag: the logger on, its copy to the sdcard off, each typed into its own field
            tapRow(app, "Set Logger");
            String[] typed = {"true", "false"};
            for (int i = 0; i < typed.length; i++) {
                CitizenInputWidget entry = (CitizenInputWidget) StartedApp.shown().findWidget(1000 + i);
                StartedApp.tapWhereShown(entry.textField);
                idle(300);
                ((View) entry.textField.getPeer()).onCreateInputConnection(new EditorInfo()).commitText(typed[i], 1);
            }
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
            app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
            idle(500);
            assertTrue(app.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 1007010, 0));
            idle(1500);
            assertEquals("Set Logger Done\nSet Logger to : true\nOutput Logger to Sdcard : false", message());
            assertEquals(1, MiscDao.getInstance().getSettings().getInt(1027));

            // Change Cell Source: a field left empty, or text that is no number, keeps the page, its field empty; a number is stored
            StartedApp.back(app);
            idle(1500);
            tapRow(app, "Change Cell Source");
            for (String text : new String[] {"", "3abc", "42"}) {
                CitizenInputWidget entry = (CitizenInputWidget) StartedApp.shown().findWidget(1000);
                assertEquals("", entry.textField.getText());
                StartedApp.tapWhereShown(entry.textField);
                idle(300);
                ((View) entry.textField.getPeer()).onCreateInputConnection(new EditorInfo()).commitText(text, 1);
                app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
                app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
                idle(500);
                assertTrue(app.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, 1007010, 0));
                idle(1500);
            }
            assertEquals("Change Cell Source Done\nChange Cell Source to : 42", message());
            assertEquals(42, MiscDao.getInstance().getSettings().getInt(1023));

            StartedApp.back(app);
            idle(1500);
            StartedApp.back(app);
            idle(1500);
            tapRow(app, "Change Url");
            tapRow(app, "Carrier Stage ProtoBuf Internet");
            idle(2000);
            ServiceLocator locator = (ServiceLocator) AppContext.getInstance().getConfig().getServiceLocator();
            assertEquals("Carrier Stage ProtoBuf Internet", AppContext.getInstance().getSelectedRow()[0]);
            assertEquals("http://localhost:" + server.getPort() + StandInServer.PATH, locator.actionMap.get("SearchPoi"));
            assertEquals("Server : Carrier Stage ProtoBuf Internet", message());
        } finally {
            server.stop();
        }
    }
}
