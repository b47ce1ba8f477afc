package com.fenvovel.navservice.android;

import android.content.Context;
import android.content.Intent;

import com.fenvovel.navservice.ServiceClient;
import com.fenvovel.navservice.ServiceConfig;

/**
 * Sends each config message to the nav service as a start intent; only the values set on the
 * message travel as extras.
 */
public final class AndroidNavServiceApi extends ServiceClient {

    private final Context context;
    private final Class serviceClass;

    public AndroidNavServiceApi(Context context, Class serviceClass) {
        this.context = context;
        this.serviceClass = serviceClass;
    }

    @Override
    protected void dispatch(ServiceConfig msg) {
        Intent intent = new Intent(context, serviceClass);
        if (msg.pidSet) intent.putExtra(pidKey, msg.pid);
        if (msg.foregroundSet) intent.putExtra(foregroundKey, msg.foreground);
        if (msg.serverUrlSet) intent.putExtra(serverUrlKey, msg.serverUrl);
        if (msg.userIdSet) intent.putExtra(userIdKey, msg.userId);
        if (msg.carrierNameSet) intent.putExtra(carrierNameKey, msg.carrierName);
        if (msg.routeIdSet) intent.putExtra(routeIdKey, msg.routeId);
        if (msg.logEnabledSet) intent.putExtra(logEnabledKey, msg.logEnabled);
        if (msg.appVersionSet) intent.putExtra(appVersionKey, msg.appVersion);
        if (msg.appNameSet) intent.putExtra(appNameKey, msg.appName);
        if (msg.forceStopSet) intent.putExtra(forceStopKey, msg.forceStop);
        if (msg.pauseGpsTimeSet) intent.putExtra(pauseGpsTimeKey, msg.pauseGpsTime);
        context.startService(intent);
    }

    /** Copies the values an intent carries onto the service's current config. */
    static void readConfig(Intent intent, ServiceConfig config) {
        if (intent.hasExtra(pidKey)) config.setPid(intent.getIntExtra(pidKey, 0));
        if (intent.hasExtra(foregroundKey)) config.setForeground(intent.getBooleanExtra(foregroundKey, false));
        if (intent.hasExtra(serverUrlKey)) config.setServerUrl(intent.getStringExtra(serverUrlKey));
        if (intent.hasExtra(userIdKey)) config.setUserId(intent.getStringExtra(userIdKey));
        if (intent.hasExtra(carrierNameKey)) config.carrierName = intent.getStringExtra(carrierNameKey);
        if (intent.hasExtra(routeIdKey)) config.setRouteId(intent.getStringExtra(routeIdKey));
        if (intent.hasExtra(logEnabledKey)) config.setLogEnabled(intent.getBooleanExtra(logEnabledKey, false));
        if (intent.hasExtra(appVersionKey)) config.appVersion = intent.getStringExtra(appVersionKey);
        if (intent.hasExtra(appNameKey)) config.appName = intent.getStringExtra(appNameKey);
        if (intent.hasExtra(forceStopKey)) config.setForceStop(intent.getBooleanExtra(forceStopKey, false));
        if (intent.hasExtra(pauseGpsTimeKey)) config.pauseGpsTime = intent.getIntExtra(pauseGpsTimeKey, 0);
    }
}
