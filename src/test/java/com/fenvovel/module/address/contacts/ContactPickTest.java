package com.fenvovel.module.address.contacts;

import static com.fenvovel.app.android.tnn.StartedApp.idle;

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
import com.fenvovel.data.datatypes.address.Address;
import com.fenvovel.module.ModuleFacade;
import com.fenvovel.mvc.ActivityContext;
import com.fenvovel.mvc.MvcConstants;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import server.StandInServer;

/**
 * Contacts, after the app's start against the stand-in server: the dashboard's Contacts
 * button asks the phone's contacts app for a contact; the picked contact's postal address is
 * validated on the server and handed back as the place to drive to.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactPickTest {

    @Test
    public void pickedContactsAddressComesBackValidated() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            ProviderInfo contacts = new ProviderInfo();
            contacts.authority = ContactsContract.AUTHORITY;
            Robolectric.buildContentProvider(AppLauncher.PhoneContacts.class).create(contacts);
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            idle(500);
            ModuleFacade.getInstance().openAddressPanel(null, 0, false, false, false);
            idle(1000);
            StartedApp.tap(((DisplayCanvas) GraphicsFactory.instance).getCurrentDisplay().findWidget(3010));
            idle(1000);
            // the contacts app answers with its second contact, Bo Chen of 1500 Broadway, Oakland
            ShadowActivity.IntentForResult asked = shadowOf(app).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
            shadowOf(app).receiveResult(asked.intent, Activity.RESULT_OK,
                    new Intent().setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 2)));
            Object picked = null;
            for (int i = 0; i < 100 && picked == null; i++) {
                idle(50);
                picked = ActivityContext.topContext.getValues().getValue(MvcConstants.KEY_ADDRESS);
            }
            assertEquals("1500 Broadway", ((Address) picked).getComponents().getFirstLine());
            assertEquals("Oakland", ((Address) picked).getComponents().getCity());
        } finally {
            server.stop();
        }
    }
}
