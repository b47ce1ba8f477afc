/*
 * Stand-in for PhoneGap's WebView settings helper (com.phonegap.WebViewReflect). The original
 * looked the settings up by reflection for old Android versions; here they are called directly.
 */
package com.phonegap;

import android.webkit.WebSettings;

public final class WebViewReflect {

    private WebViewReflect() {
    }

    public static void checkCompatibility() {
    }

    public static void setStorage(WebSettings settings, boolean enable, String path) {
        settings.setDatabaseEnabled(enable);
        settings.setDatabasePath(path);
    }

    public static void setDomStorage(WebSettings settings) {
        settings.setDomStorageEnabled(true);
    }

    public static void setGeolocationEnabled(WebSettings settings, boolean enable) {
        settings.setGeolocationEnabled(enable);
    }
}
