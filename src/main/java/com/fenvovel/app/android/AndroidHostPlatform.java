package com.fenvovel.app.android;

import android.content.Context;

import com.fenvovel.app.HostPlatform;

/**
 * Android keeps a stopped activity alive, so the app may pause in the background.
 */
public final class AndroidHostPlatform extends HostPlatform {

    public AndroidHostPlatform(Context context) {
    }

    @Override
    public boolean isPauseSupported() {
        return true;
    }
}
