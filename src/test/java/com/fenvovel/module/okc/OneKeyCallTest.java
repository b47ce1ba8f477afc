package com.fenvovel.module.okc;

import static org.junit.Assert.assertEquals;


import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.ui.frogui.widget.IconLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Job 34 (one-key call): past the call-in notice, FE_GET_CALL_IN reads as not purchased (as the
 * stand-in answers), so the gate sends the user to the login.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyCallTest {

    @Test
    public void unpaidCallInGoesToLogin() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            StartedApp.startWithFix(server, 37.7793, -122.4192);
            // as the login's purchase sync stores it for this account: not purchased
            MiscDao.getInstance().getSettings().put(1049, "FE_GET_CALL_IN=1");
            new CallInScreen(null).start(3000001, null);
            StartedApp.idle(2000);
            // the notice dialog over the screen: its button places the call
            StartedApp.tap(StartedApp.find(IconLabel.class));
            StartedApp.idle(2000);
            assertEquals("LoginController", ActivityContext.topContext.getClass().getSimpleName());
        } finally {
            server.stop();
        }
    }
}
