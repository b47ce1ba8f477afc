package com.fenvovel.module;

/**
 * Fixed values of this build.
 */
public final class AppConstants {

    /** Key material the crypt manager adds to locally stored secrets, such as the WLAN session. */
    public static final String DEFAULT_KEY = "fenvovel-local-store";

    private AppConstants() {
    }
}
