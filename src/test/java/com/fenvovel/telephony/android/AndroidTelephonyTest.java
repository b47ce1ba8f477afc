package com.fenvovel.telephony.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.SmsManager;

import com.fenvovel.telephony.TelephonyManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone services the app asks for: dialling a number and sending a text.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidTelephonyTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private final TelephonyManager2 phone = new AndroidTelephony(app);

    @Test
    public void dialsTheNumber() {
        phone.setOperator("10086");
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }

    @Test
    public void sendsATextMessage() {
        phone.setOperatorCodes("10658016001", "H");
        assertEquals("10658016001", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("H", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }
}
