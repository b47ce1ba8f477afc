package com.fenvovel.comm.android.common;

import android.net.NetworkInfo;

import com.fenvovel.comm.android.NetworkMatcher;

/**
 * Accepts any connected network, and any network that is available.
 */
public final class DefaultNetworkMatcher extends NetworkMatcher {
    @Override
    protected final boolean isConnectedType(final NetworkInfo ni) {
        return ni != null && ni.isConnected();
    }

    @Override
    protected final boolean isAvailableType(final NetworkInfo info) {
        return info != null && info.isAvailable();
    }
}
