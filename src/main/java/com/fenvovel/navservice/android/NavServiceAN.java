package com.fenvovel.navservice.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenvovel.logger.Log2;
import com.fenvovel.navservice.ServiceConfig;
import com.fenvovel.navservice.policy.PolicyBundle;
import com.fenvovel.navservice.policy.PolicyLoader;
import com.fenvovel.navservice.policy.PolicyRule;

import java.util.Vector;

/**
 * The background nav service. It keeps the config the app sends; a force stop ends it. Started
 * without a server URL (after the system restarted it), it asks the app to send its config again.
 * With a server URL it loads its policy from there (PolicyLoader, again once it expires) and keeps
 * the rules for the app's state: application type 1 while the app is in front, 2 behind; the
 * network it is on (main mobile network, Wi-Fi, roaming).
 */
public final class NavServiceAN extends Service {

    static final String CALLBACK_ACTION = "com.fenvovel.navservice.NAVSERVICECALLBACK";

    private final ServiceConfig config = new ServiceConfig();

    private volatile PolicyBundle policy;

    /** The policy's rules for the app's state when it was last loaded or the state changed. */
    volatile Vector rules = new Vector();

    private Thread loading;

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
        } else if ((policy == null || policy.getExpireTime() <= System.currentTimeMillis())
                && (loading == null || !loading.isAlive())) {
            loading = new Thread(new Runnable() {
                @Override
                public void run() {
                    policy = new PolicyLoader().loadPolicy(config.serverUrl);
                    updateRules();
                }
            });
            loading.start();
        } else {
            updateRules();
        }
        return START_STICKY;
    }

    private void updateRules() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        android.net.NetworkInfo net = cm == null ? null : cm.getActiveNetworkInfo();
        int networkType = net == null ? 0 : PolicyRule.toNetworkType(net.getType() == android.net.ConnectivityManager.TYPE_MOBILE,
                net.getType() == android.net.ConnectivityManager.TYPE_WIFI, net.isRoaming());
        PolicyBundle bundle = policy;
        rules = bundle == null ? new Vector() : bundle.findRules(config.foreground ? 1 : 2, networkType);
        for (int i = 0; i < rules.size(); i++) {
            PolicyRule rule = (PolicyRule) rules.elementAt(i);
            Log2.log(0, "NavServiceAN", "policy for " + config.userId + ": application " + rule.applicationType
                    + ", network " + networkType + ", " + (rule.enabled ? "on" : "off") + ", " + rule.sampleSize
                    + " fixes sent every " + rule.sendInterval + " s, received every " + rule.receiveInterval + " s");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
