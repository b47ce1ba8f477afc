package com.fenvovel.telephony;

import static com.fenvovel.app.android.tnn.StartedApp.idle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

import com.fenvovel.app.android.tnn.FenvoVel;
import com.fenvovel.app.android.tnn.StartedApp;
import com.fenvovel.module.media.MediaAudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * Device watchers: after the app's start, the phone's battery broadcast gives the level
 * the usage logs read, and the call states reach the voice prompts' audio manager (which mutes them
 * during a call when the audio output preference is the phone's).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceWatchersTest {

    @Test
    public void batteryLevelAndCallStateReachTheApp() throws Exception {
        StandInServer server = StandInServer.start(0);
        try {
            FenvoVel app = StartedApp.startWithFix(server, 37.7793, -122.4192);
            idle(2000);
            app.getApplicationContext().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50));
            idle(100);
            assertEquals(42, TelephonyService.instance.getStatus());

            TelephonyManager tm = (TelephonyManager) app.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "5105550192");
            idle(100);
            java.lang.reflect.Field stream = MediaAudioManager.class.getDeclaredField("streamType");
            stream.setAccessible(true);
            assertEquals("ringing", 0, stream.get(MediaAudioManager.getInstance()));
            shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "5105550192");
            idle(100);
            assertEquals("a call on", 1, stream.get(MediaAudioManager.getInstance()));
            shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
            idle(100);
            assertEquals("idle", 2, stream.get(MediaAudioManager.getInstance()));
        } finally {
            server.stop();
        }
    }
}
