package com.fenvovel.comm.android.common;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenvovel.comm.android.NetworkMatcher;

/**
 * The connection the app sets up itself is the mobile WAP access point ("cmwap"); any network
 * that is available counts as available.
 */
public final class DefaultNetworkMatcher extends NetworkMatcher {
    @Override
    protected final boolean isConnectedType(final NetworkInfo ni) {
        return ni != null && ni.isConnected() && ni.getType() == ConnectivityManager.TYPE_MOBILE
                && "cmwap".equalsIgnoreCase(ni.getExtraInfo());
    }

    @Override
    protected final boolean isAvailableType(final NetworkInfo info) {
        return info != null && info.isAvailable();
    }
}
