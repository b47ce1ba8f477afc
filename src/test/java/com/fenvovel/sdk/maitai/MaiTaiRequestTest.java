package com.fenvovel.sdk.maitai;

import static com.fenvovel.app.android.tnn.StartedApp.idle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.LoginTap;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.map.MapModule;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.MvcConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Job 45 (MaiTai API): a caller's map request (as MaiTaiListener passes it on) starts the app;
 * once the login is through, the start-up entry opens the MaiTai module, whose worker reads the
 * request and shows the named place on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class MaiTaiRequestTest {

    @Test
    public void mapRequestShowsThePlaceOnTheMap() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            System.setProperty("fenvovel.server", "http://localhost:" + server.getPort());
            ActivityController<FenvoVel> app = Robolectric.buildActivity(FenvoVel.class,
                    new Intent("com.fenvovel.app.android.tnn.FenvoVel.MAITAI").putExtra("REQUEST_URI", "Uri://map?k=fenvovel&v=2.1&addr=Ferry%20Building&lat=37.7955&lon=-122.3937"));
            shadowOf((TelephonyManager) app.get().getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000001");
            app.setup();
            LoginTap.login(app.get());
            Address shown = null;
            for (int i = 0; i < 400 && shown == null; i++) {
                idle(50);
                shown = ActivityContext.topContext instanceof MapModule
                        ? (Address) ActivityContext.topContext.getValues().getValue(MvcConstants.mvcId12) : null;
            }
            assertEquals("Ferry Building", shown.getComponents().getFirstLine());
            assertEquals(3779549, shown.getComponents().getLatitude());
        } finally {
            server.stop();
        }
    }

}
