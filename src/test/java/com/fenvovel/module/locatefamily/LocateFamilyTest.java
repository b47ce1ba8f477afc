package com.fenvovel.module.locatefamily;

import static org.junit.Assert.assertEquals;


import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.mvc.ActivityContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Locate family, as the Extras page's LocateFamily bridge opens it: FE_LOCATE_FAMILY reads
 * as not purchased (as the stand-in answers), so the gate sends the user to the login; BACK there
 * returns to the screen before it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocateFamilyTest {

    @Test
    public void unpaidLocateFamilyGoesToLogin() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            // as the login's purchase sync stores it for this account: not purchased
            MiscDao.getInstance().getSettings().put(1049, "FE_LOCATE_FAMILY=1");
            new LocateFamilyScreen(null).start(3000001, null);
            for (int i = 0; i < 40; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertEquals("LoginController", ActivityContext.topContext.getClass().getSimpleName());
            // the gate's login is optional: BACK returns to the screen before it
            StartedApp.back(app);
            ShadowLooper.idleMainLooper();
            assertEquals("LocateFamilyScreen", ActivityContext.topContext.getClass().getSimpleName());
        } finally {
            server.stop();
        }
    }
}
