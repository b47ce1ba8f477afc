package com.fenvovel.app.android;

import android.os.Build;

/**
 * Facts about the handset's system build.
 */
public final class PlatformInfo {

    private PlatformInfo() {
    }

    /** True on an OMS (OPhone) build, whose location service takes the OMS provider. */
    public static boolean isOms() {
        return Build.DISPLAY != null && Build.DISPLAY.toUpperCase().indexOf("OMS") >= 0;
    }
}
