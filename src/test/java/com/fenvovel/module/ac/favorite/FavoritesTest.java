package com.fenvovel.module.ac.favorite;

import static org.junit.Assert.assertNotNull;

import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Job 19 (favorites): the list opens with its search box, its lists read from the keys the data
 * handler fills (the search text among them).
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Test
    public void favoritesListOpens() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            StartedApp.startWithFix(server, 37.7793, -122.4192);
            ModuleFacade.openFavorite(null, 0, false);
            for (int i = 0; i < 40; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertNotNull(((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(7001));
        } finally {
            server.stop();
        }
    }
}
