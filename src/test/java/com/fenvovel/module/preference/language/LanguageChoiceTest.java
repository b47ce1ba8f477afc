package com.fenvovel.module.preference.language;

import static org.junit.Assert.assertEquals;

import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.module.preference.PreferenceChoiceTest;
import com.fenvovel.res.ResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** Job 40 (language): Preferences, the Language group, its row, a language; the app's strings take its locale. */
@RunWith(RobolectricTestRunner.class)
public class LanguageChoiceTest {

    @Test
    public void chosenLanguageBecomesTheLocale() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            StartedApp.startWithFix(server, 37.7793, -122.4192);
            ModuleFacade.getInstance().openPreference(null);
            PreferenceChoiceTest.idle(1000);
            PreferenceChoiceTest.tap(704, "PreferenceItemWidget"); // the Language group
            PreferenceChoiceTest.tap(509, "PreferenceListWidget"); // its Language row
            PreferenceChoiceTest.tap(1, "SelectableIconWidget"); // Chinese
            PreferenceChoiceTest.idle(3000);
            assertEquals("zh_CN", ResourceManager.getInstance().getLocale());
        } finally {
            server.stop();
        }
    }
}
