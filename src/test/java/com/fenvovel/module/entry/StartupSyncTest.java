package com.fenvovel.module.entry;

import static org.junit.Assert.assertEquals;

import com.fenvovel.app.AppContext;
import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.comm.Url;
import com.fenvovel.data.dao.serverproxy.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Start, startup sync: on a phone whose SIM has no number yet, the entry flow syncs the
 * service locator; the server's answer is taken in, and the app's actions resolve to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupSyncTest {

    @Test
    public void startupSyncPointsTheActionsAtTheServer() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
        try {
            Robolectric.buildActivity(FenvoVel.class).setup();
            ServiceLocator locator = (ServiceLocator) AppContext.getInstance().getConfig().getServiceLocator();
            for (int i = 0; i < 200 && !locator.actionMap.containsKey("SearchPoi"); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertEquals("http://localhost:" + server.getPort() + StandInServer.PATH, locator.actionMap.get("SearchPoi"));
            Url url = locator.getUrl("SearchPoi");
            assertEquals(server.getPort(), url.port);
        } finally {
            server.stop();
        }
    }
}
