package com.fenvovel.module.address.contacts;

import static com.fenvovel.app.android.tnn.StartedApp.idle;
import static com.fenvovel.app.android.tnn.StartedApp.shown;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.provider.ContactsContract;

import com.fenvovel.app.android.tnn.AppLauncher;
import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.res.ResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import server.StandInServer;

/**
 * Contacts' error path: a picked contact without an address opens the error dialog
 * (2001001) with the contacts' text in the message the dialog reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactWithoutAddressTest {

    @Test
    public void contactWithoutAddressIsToldInTheErrorDialog() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            ProviderInfo contacts = new ProviderInfo();
            contacts.authority = ContactsContract.AUTHORITY;
            Robolectric.buildContentProvider(AppLauncher.PhoneContacts.class).create(contacts);
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            idle(500);
            ModuleFacade.getInstance().openAddressPanel(null, 0, false, false, false);
            idle(1000);
            StartedApp.tap(shown().findWidget(3010));
            idle(1000);
            // the contacts app answers with its third contact, Cy Park, who has no address
            ShadowActivity.IntentForResult asked = shadowOf(app).getNextStartedActivityForResult();
            shadowOf(app).receiveResult(asked.intent, Activity.RESULT_OK,
                    new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 3)));
            String message = null;
            for (int i = 0; i < 100 && message == null; i++) {
                idle(50);
                message = ActivityContext.topContext.getValues().getString(MvcConstants.KEY_NETWORK_ERROR_MESSAGE);
            }
            assertEquals(ResourceManager.getInstance().getStringSource().getString(10002, "contacts"), message);
        } finally {
            server.stop();
        }
    }
}
