package com.fenvovel.module.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenvovel.app.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

/**
 * Job 11 (POI search): a keyword search goes to the stand-in server through PoiSearchController
 * and comes back as numbered results of the matching places.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
        AppContext.getInstance().applyServerUrls();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void keywordSearchListsMatchingPlaces() throws Exception {
        PoiResultSet set = new PoiResultSet("coffee");
        // searchRadius -1 (no category) sends the keyword search, page 0 of 10.
        set.resetWithMax(0, 5, 0, 0, 3, -1, 0, 10, "Coffee", "", null, null, null, 99);
        final CountDownLatch done = new CountDownLatch(1);
        final int[] outcome = new int[2];
        new PoiSearchController().search(set, new PoiSearchListener() {
            @Override
            public void onSearchResult(int status, int resultType, String message, PoiResultSet resultSet) {
                outcome[0] = status;
                outcome[1] = resultType;
                done.countDown();
            }
        }, false);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(0, outcome[0]);
        assertEquals(1, outcome[1]);
        assertEquals(4, set.getResultCount());
        for (int i = 0; i < set.getResultCount(); i++) {
            String name = set.getResult(i).getPoi().getDetail().getAddress().getLabel();
            assertTrue(name, name.contains("Coffee") || name.contains("Bean"));
        }
    }
}
