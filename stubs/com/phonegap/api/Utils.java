/*
 * Stand-in for PhoneGap's page utility object (com.phonegap.api.Utils), which the app's browser
 * exposes to its pages as "AndroidUtils"; no Java code calls it.
 */
package com.phonegap.api;

import android.content.Context;
import android.webkit.WebView;

public final class Utils {

    private final Context ctx;

    private final WebView webView;

    public Utils(Context ctx, WebView webView) {
        this.ctx = ctx;
        this.webView = webView;
    }
}
