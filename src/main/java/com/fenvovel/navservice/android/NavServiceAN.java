package com.fenvovel.navservice.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fenvovel.logger.Log2;
import com.fenvovel.navservice.ServiceConfig;
import com.fenvovel.navservice.network.HttpTransport;
import com.fenvovel.navservice.policy.PolicyBundle;
import com.fenvovel.navservice.policy.PolicyLoader;
import com.fenvovel.navservice.policy.PolicyRule;

import java.util.Vector;

/**
 * The background nav service. It keeps the config the app sends; a force stop ends it. Started
 * without a server URL (after the system restarted it), it asks the app to send its config again.
 * With a server URL it loads its policy from there (PolicyLoader, again once it expires) and keeps
 * the rules for the app's state: application type 1 while the app is in front, 2 behind; the
 * network it is on (main mobile network, Wi-Fi, roaming). While a rule is on, it keeps the phone's
 * last GPS fixes, at most the rule's sample size, and posts them to the server every send interval
 * (HttpTransport) with the config's user, route and carrier.
 */
public final class NavServiceAN extends Service {

    static final String CALLBACK_ACTION = "com.fenvovel.navservice.NAVSERVICECALLBACK";

    private final ServiceConfig config = new ServiceConfig();

    private volatile PolicyBundle policy;

    /** The policy's rules for the app's state when it was last loaded or the state changed. */
    volatile Vector rules = new Vector();

    private Thread loading;

    /** The phone's fixes since the last send, the newest last. */
    private final Vector fixes = new Vector();

    private final android.os.Handler timer = new android.os.Handler(android.os.Looper.getMainLooper());

    private Runnable sending;

    private final android.location.LocationListener gps = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(android.location.Location fix) {
            synchronized (fixes) {
                fixes.addElement(fix);
            }
        }
    };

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
        timer.post(new Runnable() {
            @Override
            public void run() {
                schedule();
            }
        });
    }

    /** Follows the first rule that is on: the GPS fixes are kept and sent every send interval; with none, nothing is. */
    private void schedule() {
        timer.removeCallbacks(sending);
        android.location.LocationManager lm = (android.location.LocationManager) getSystemService(LOCATION_SERVICE);
        final PolicyRule rule = firstOn();
        if (rule == null) {
            lm.removeUpdates(gps);
            return;
        }
        try {
            lm.requestLocationUpdates(android.location.LocationManager.GPS_PROVIDER, 0L, 0f, gps, android.os.Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            Log2.logError("NavServiceAN", e);
        }
        sending = new Runnable() {
            @Override
            public void run() {
                send(rule.sampleSize);
                timer.postDelayed(this, rule.sendInterval * 1000L);
            }
        };
        timer.postDelayed(sending, rule.sendInterval * 1000L);
    }

    private PolicyRule firstOn() {
        for (int i = 0; i < rules.size(); i++) {
            PolicyRule rule = (PolicyRule) rules.elementAt(i);
            if (rule.enabled && rule.sampleSize > 0 && rule.sendInterval > 0) {
                return rule;
            }
        }
        return null;
    }

    /** Posts the last sampleSize fixes (none: nothing) to the server on a worker thread. */
    private void send(int sampleSize) {
        final StringBuffer body = new StringBuffer("{\"userId\":").append(org.json.tnme.c.quote(config.userId))
                .append(",\"routeId\":").append(org.json.tnme.c.quote(config.routeId))
                .append(",\"carrier\":").append(org.json.tnme.c.quote(config.carrierName)).append(",\"fixes\":[");
        synchronized (fixes) {
            if (fixes.isEmpty()) {
                return;
            }
            for (int i = Math.max(0, fixes.size() - sampleSize); i < fixes.size(); i++) {
                android.location.Location fix = (android.location.Location) fixes.elementAt(i);
                body.append(i > Math.max(0, fixes.size() - sampleSize) ? "," : "").append("{\"lat\":").append(fix.getLatitude())
                        .append(",\"lon\":").append(fix.getLongitude()).append(",\"time\":").append(fix.getTime()).append('}');
            }
            fixes.removeAllElements();
        }
        body.append("]}");
        final String url = config.serverUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                new HttpTransport().httpPost(url, body.toString().getBytes());
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        timer.removeCallbacks(sending);
        ((android.location.LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(gps);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
