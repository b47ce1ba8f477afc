package com.fenvovel.module.nav.routeplanning;

import static com.fenvovel.app.android.tnn.StartedApp.find;
import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.app.android.tnn.StartedApp.tapWhereShown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.provider.ContactsContract;
import android.view.View;

import com.fenvovel.app.android.tnn.AppLauncher;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.mvc.ValueStore;
import com.fenvovel.ui.frogui.widget.AlignedLabel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.StandInServer;

/**
 * Route planning, a changed origin: on the planned routes' page, ROUTE opens the endpoints; the From row
 * opens the location picker, whose Contacts row asks the phone for a contact, and the contact's
 * validated address becomes the origin; Get Routes plans the choices from it, with no Drive. BACK from the
 * navigation gate (Drive, FE_NAVIGATION not bought) shows the choices again.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteOriginTest {

    @Test
    public void pickedContactBecomesTheOrigin() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            ProviderInfo contacts = new ProviderInfo();
            contacts.authority = ContactsContract.AUTHORITY;
            Robolectric.buildContentProvider(AppLauncher.PhoneContacts.class).create(contacts);
            ValueStore page = RoutePlanTest.plan(server, 0, "FE_ROUTE_PLANNING_MULTI_ROUTE");
            int fromHere = ((int[]) page.getValue(RoutePlanningKeys.ROUTE_LENGTHS_KEY))[0];
            // the endpoints' To row is as tall as its text
            AlignedLabel to = (AlignedLabel) find(120);
            assertTrue(((View) to.getPeer()).getHeight() >= to.getFont().getAscent());
            // the account's features, as the stand-in lists them and the login writes them out (Get
            // Routes reloads them): several routes on, navigation not bought
            StringMap features = new StringMap();
            features.put("FE_ROUTE_PLANNING_MULTI_ROUTE", "1");
            features.put("FE_NAVIGATION", "1");
            MiscDao.getInstance().getSettings().setFeatures(features);
            MiscDao.getInstance().getSettings().save();
            // Drive opens the gate; BACK from it shows the choices again
            tapWhereShown(find(122));
            idle(2000);
            StartedApp.back(RoutePlanTest.app);
            idle(1000);
            assertTrue(find(105) != null && find(130) != null);
            tapWhereShown(find(130));
            idle(1000);
            tapWhereShown(find(125));
            idle(1000);
            tapWhereShown(find(10010));
            idle(1000);
            // the contacts app answers with its second contact, Bo Chen of 1500 Broadway, Oakland
            ShadowActivity.IntentForResult asked = shadowOf(RoutePlanTest.app).getNextStartedActivityForResult();
            shadowOf(RoutePlanTest.app).receiveResult(asked.intent, Activity.RESULT_OK,
                    new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 2)));
            idle(2000);
            Address from = (Address) ActivityContext.topContext.getValues().getValue(MvcConstants.mvcId24);
            assertEquals("1500 Broadway", from.getComponents().getFirstLine());
            page.remove(RoutePlanningKeys.ROUTE_LENGTHS_KEY);
            tapWhereShown(find("Get Routes"));
            for (int i = 0; i < 100 && page.getValue(RoutePlanningKeys.ROUTE_LENGTHS_KEY) == null; i++) {
                idle(50);
            }
            int fromOakland = ((int[]) page.getValue(RoutePlanningKeys.ROUTE_LENGTHS_KEY))[0];
            assertTrue(fromOakland + " < " + fromHere, fromOakland < fromHere / 2);
            // from there, not the current location, Drive is not offered; Directions is
            idle(1000);
            assertTrue(!((View) find(122).getPeer()).isShown() && ((View) find(123).getPeer()).isShown());
        } finally {
            server.stop();
        }
    }
}
