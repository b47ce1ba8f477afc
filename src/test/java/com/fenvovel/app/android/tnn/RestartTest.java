package com.fenvovel.app.android.tnn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.dao.serverproxy.AddressBook;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.mvc.ActivityContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

/**
 * Stored values across restarts: the start's login keeps the account of the SIM's
 * number, so a new start reads back from storage what a person stored (Home, a favorite, the route
 * type, preferences the page set, its guide tone and car icon, the page's own value) and goes on
 * without the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RestartTest {

    @Test
    public void storedValuesHoldAcrossTwoRestarts() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
            ActivityController<FenvoVel> app = Robolectric.buildActivity(FenvoVel.class);
            shadowOf((TelephonyManager) app.get().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000001");
            LoginTap.login(app.setup().get());
            for (int i = 0; i < 300 && StartedApp.shown().findWidget(1001010) == null; i++) {
                StartedApp.idle(50);
            }
            ParsedAddress home = new ParsedAddress();
            home.setFirstLine("845 Market St");
            AddressBook.setHomeAddress(home);
            Address favorite = new Address();
            favorite.setQuality(1); // as the favorite editor saves a place
            favorite.setLabel("Weekend Cafe");
            favorite.setComponents(home);
            MiscDao.getInstance().getAddressBook().addAddress(favorite, false);
            MiscDao.getInstance().getAddressBook().save();
            MiscDao.getInstance().getSettings().getPreference(0).count = 2; // Shortest
            MiscDao.getInstance().getSettings().save();
            StartedApp.callExtrasPage(app.get(), "TNPrefer", "setPreference", "[\"disUnit\",\"mile\",\"\"]");
            StartedApp.callExtrasPage(app.get(), "PersData", "setData", "[\"trip\",\"Tahoe\",\"\"]");
            // the page's guide tone and car icon (whose model the resource sync brings)
            StartedApp.callExtrasPage(app.get(), "TNPrefer", "setPreference", "[\"guideTone\",\"2\",\"\"]");
            StartedApp.callExtrasPage(app.get(), "TNPrefer", "setPreference", "[\"carIcon\",\"12\",\"\"]");
            for (int restart = 0; restart < 2; restart++) {
                app = StartedApp.restart(app, false, "13900000001");
                for (int i = 0; i < 300 && StartedApp.shown().findWidget(1001010) == null; i++) {
                    StartedApp.idle(50);
                }
                assertTrue(ActivityContext.topContext.getClass().getSimpleName(), StartedApp.shown().findWidget(1001010) != null);
                assertEquals("13900000001", MiscDao.getInstance().getBillingAccountDao().getBillingId());
                assertEquals("845 Market St", AddressBook.getHomeAddress().getFirstLine());
                assertEquals("Weekend Cafe", ((Address) MiscDao.getInstance().getAddressBook().getAddresses().elementAt(0)).getLabel());
                assertEquals(2, MiscDao.getInstance().getSettings().getSettingValue(0));
                assertEquals(1, MiscDao.getInstance().getSettings().getSettingValue(1));
                // where the page reads them back (getPreference)
                assertEquals("2", MiscDao.getInstance().getSettings().getString(4));
                assertEquals("12", MiscDao.getInstance().getSettings().getString(121));
                assertTrue(StartedApp.callExtrasPage(app.get(), "PersData", "getData", "[\"trip\"]").contains("Tahoe"));
            }
        } finally {
            server.stop();
        }
    }
}
