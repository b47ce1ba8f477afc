package com.fenvovel.comm.android.common;

import com.fenvovel.comm.android.ApnState;

/**
 * The APN state of devices that need no interface binding: always ready, bound to no interface.
 */
public final class CommonApnState extends ApnState {
    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final String getApnName() {
        return null;
    }
}
