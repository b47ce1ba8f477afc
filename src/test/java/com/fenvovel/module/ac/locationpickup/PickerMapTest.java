package com.fenvovel.module.ac.locationpickup;

import static com.fenvovel.app.android.tnn.StartedApp.shown;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;


import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.res.ResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * A new favorite's place: the location picker lays its rows on the map the screens share;
 * a screen shown again after BACK has the map back as it left it, the picker with its rows, the
 * favorites without them.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerMapTest {

    @Test
    public void thePickersRowsStayWithThePicker() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            ModuleFacade.openFavorite(null, 0, false);
            StartedApp.idle(2000);
            // add (+), its new-place-or-category dialog, a new place: the picker (its rows 10014)
            StartedApp.tap(StartedApp.find(7010));
            StartedApp.idle(1000);
            StartedApp.tap(StartedApp.find(ResourceManager.getInstance().getStringSource().getString(35010, "favorite")));
            StartedApp.idle(1000);
            StartedApp.tap(StartedApp.find(ResourceManager.getInstance().getStringSource().getString(35018, "favorite")));
            StartedApp.idle(2000);
            // its saved-places row opens the favorites, which take the map
            StartedApp.tap(StartedApp.find(10008));
            StartedApp.idle(2000);
            StartedApp.back(app);
            StartedApp.idle(2000);
            assertNotNull(shown().findWidget(10014));
            StartedApp.back(app);
            StartedApp.idle(2000);
            assertNotNull(shown().findWidget(7003));
            assertNull(shown().findWidget(10014));
        } finally {
            server.stop();
        }
    }
}
