package com.fenvovel.module.preference.routesetting;

import static org.junit.Assert.assertEquals;

import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.ui.frogui.widget.ComboBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Route options from Preferences: the Route page's Route type row opens the route options; Pedestrian,
 * tapped there, shows on the row, and a second touch on the row keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferenceRouteTypeTest {

    @Test
    public void routeTypeRowFollowsTheOptions() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            StartedApp.startWithFix(server, 37.7793, -122.4192);
            ModuleFacade.getInstance().openPreference(null);
            StartedApp.idle(1000);
            StartedApp.tapWhereShown(StartedApp.find(701));
            StartedApp.idle(1000);
            StartedApp.tapWhereShown(StartedApp.find(500));
            StartedApp.idle(1000);
            StartedApp.tapWhereShown(StartedApp.find("Pedestrian"));
            StartedApp.idle(1000);
            // the row shows Pedestrian, the fourth route type
            assertEquals(3, ((ComboBox) StartedApp.find(500)).selectedIndex);
            StartedApp.tapWhereShown(StartedApp.find(500));
            StartedApp.idle(1000);
            assertEquals(7, MiscDao.getInstance().getSettings().getPreference(0).count);
        } finally {
            server.stop();
        }
    }
}
