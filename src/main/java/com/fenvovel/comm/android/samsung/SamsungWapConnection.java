/*
 * Brings up a mobile WAP data feature through ConnectivityManager and wakes threads waiting on the
 * shared lock once the feature is active or has failed. The constructor reads the hidden
 * TYPE_MOBILE_WAP constant by reflection, and notifyStatus uses it to request a host route. Both
 * checkConnection and startFeature go through that route request. startFeature polls
 * startUsingNetworkFeature with the name from getFeatureName, which reads a hidden platform
 * constant and falls back to a literal name.
 */
package com.fenvovel.comm.android.samsung;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import com.fenvovel.comm.android.AbstractNetworkService;
import com.fenvovel.comm.android.NetworkManager;

import java.lang.reflect.Field;
import java.net.InetAddress;

/**
 * <p>Support Samsung built-in connection management.</p>
 */
public final class SamsungWapConnection extends AbstractNetworkService {

    /**
     * This stays -1 when the constant cannot be read. notifyStatus then skips the route request
     * and reports success.
     */
    private int mobileWapType = -1;

    /**
     * construct a SamsungWapConnection
     * @param context
     * @param connectionManager
     */
    public SamsungWapConnection(final Context context, final NetworkManager connectionManager) {
        super(context, connectionManager);

        try {
            Field wapField = Class.forName("android.net.ConnectivityManager").getDeclaredField("TYPE_MOBILE_WAP");
            // getInt receives null because the field is static.
            mobileWapType = wapField.getInt(null);
        } catch (Exception e) {
            mobileWapType = -1;
            e.printStackTrace();
        }
    }

    /**
     * resolve host name into integer value
     *
     * @param host host name
     * @return integer value
     */
    private static int resolveHostToInt(final String host) {
        // Returned unchanged as -1 when the name cannot be resolved.
        int address = -1;

        InetAddress ownAddress = null;
        try {
            ownAddress = InetAddress.getByName(host);
        } catch (Exception e) {
            return address;
        }

        byte[] entry = ownAddress.getAddress();
        address = ((entry[3] & 0xff) << 24)
                | ((entry[2] & 0xff) << 16)
                | ((entry[1] & 0xff) << 8)
                | ((entry[0] & 0xff));

        return address;
    }

    /**
     * Help to request route table of connectivity manager
     *
     * @return true if success; otherwise return false
     */
    private boolean notifyStatus() {
        boolean isSuccessed = true;

        // A route is requested only when the WAP type was found and the API level is at least 14.
        // Otherwise the method reports success without doing anything.
        if (mobileWapType != -1
                && Build.VERSION.SDK_INT >= 14) {


            try {
                if (connectivityManager != null) {
                    isSuccessed = connectivityManager.requestRouteToHost(
                            mobileWapType, resolveHostToInt(""));
                } else {
                    isSuccessed = false;
                }
            } catch (Exception e) {
                isSuccessed = false;
                e.printStackTrace();
            }
        }

        return isSuccessed;
    }

    @Override
    protected final boolean checkConnection(final Context context, final Intent intent) {
        // A failed base check returns false without requesting a route.
        return super.checkConnection(context, intent) ? notifyStatus() : false;
    }

    @Override
    protected final void startFeature() {
        try {
            int result = connectivityManager.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE,
                    getFeatureName());
            // Polling is bounded to seven retries of 300 ms each, so the loop waits at most about
            // 2.1 seconds before the final result is handled.
            int count = 0;
            // retry until the feature is active (0), not available (2) or failed (3)
            while (count < 7 && result != 0 && result != 2 && result != 3) {
                if (result == 1) {
                    // request started
                    notifyStatus();
                }
                Thread.sleep(300L);
                result = connectivityManager.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, getFeatureName());
                ++count;
            }

            // Result 0 marks the service connected and wakes waiters only if the route request
            // also succeeds. Result 1 after the loop asks once more and wakes no one. Any other
            // result wakes the waiters.
            switch (result) {
                case 0:
                    // already active
                    if (notifyStatus()) {
                        if (!connected) {
                            connected = true;
                        }

                        // notifyAll must run while holding the monitor of lock, otherwise it
                        // throws IllegalMonitorStateException.
                        synchronized (lock) {
                            try {
                                lock.notifyAll();
                            } catch (Throwable e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                    break;
                case 1:
                    // request started
                    notifyStatus();
                    connectivityManager.startUsingNetworkFeature(ConnectivityManager.TYPE_MOBILE, getFeatureName());
                    break;
                default:
                    //error
                    synchronized (lock) {
                        try {
                            lock.notifyAll();
                        } catch (Throwable e1) {
                            e1.printStackTrace();
                        }
                    }
            }

        } catch (Throwable e) {
            // Any throwable ends here after being printed, including an interrupt during the
            // sleep.
            e.printStackTrace();
        }
    }

    @Override
    protected final String getFeatureName() {
        String name;

        try {
            // Reads the hidden constant by reflection. On any failure, the literal name below is
            // used instead.
            Field wapField = Class.forName("com.android.internal.telephony.Phone").getDeclaredField("FEATURE_ENABLE_WAP");
            name = (String) wapField.get(null);
        } catch (Exception e) {
            e.printStackTrace();
            name = "enableWAP";
        }

        return name;
    }

}
