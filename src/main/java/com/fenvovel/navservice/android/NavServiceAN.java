package com.fenvovel.navservice.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenvovel.navservice.ServiceConfig;

/**
 * The background nav service. It keeps the config the app sends; a force stop ends it. Started
 * without a server URL (after the system restarted it), it asks the app to send its config again.
 */
public final class NavServiceAN extends Service {

    static final String CALLBACK_ACTION = "com.fenvovel.navservice.NAVSERVICECALLBACK";

    private final ServiceConfig config = new ServiceConfig();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            AndroidNavServiceApi.readConfig(intent, config);
        }
        if (config.forceStop) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (!config.serverUrlSet) {
            sendBroadcast(new Intent(CALLBACK_ACTION));
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
