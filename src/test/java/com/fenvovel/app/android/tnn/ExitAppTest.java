package com.fenvovel.app.android.tnn;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import server.StandInServer;

/** MENU on the home map, its 1001004, then the dialog's exit (1001031): the app ends its process. */
@RunWith(RobolectricTestRunner.class)
public class ExitAppTest {

    @Test
    public void exitEndsTheApp() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            ExitMenuTest.chooseExitMenu(ExitMenuTest.startLoggedIn(server));
            ExitMenuTest.tapButton(1); // exit (1001031)
            ExitMenuTest.idle(2000);
            assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        } finally {
            server.stop();
        }
    }
}
