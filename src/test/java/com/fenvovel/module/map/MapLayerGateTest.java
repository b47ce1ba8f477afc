package com.fenvovel.module.map;

import static org.junit.Assert.assertEquals;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.ModuleFacade;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Purchase gate (FE_MAP_LAYER_*): after the app's start against a server that answers not
 * purchased, opening the map turns off the traffic, satellite and camera layers a user had on,
 * since none of their features reads as bought (status 2).
 */
@RunWith(RobolectricTestRunner.class)
public class MapLayerGateTest {

    @Test
    public void unpaidLayersAreTurnedOffWhenTheMapOpens() throws Exception {
        StandInServer server = StandInServer.start(0);
        System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
        try {
            Robolectric.buildActivity(FenvoVel.class).setup();
            ShadowLooper.idleMainLooper();
            MiscDao.getInstance().getSettings().putInt(1031, 7);
            ModuleFacade.openMapObject(null, 0, null, null);
            for (int i = 0; i < 100 && MiscDao.getInstance().getSettings().getInt(1031, 0) != 0; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertEquals(0, MiscDao.getInstance().getSettings().getInt(1031, 0));
        } finally {
            server.stop();
        }
    }
}
