package com.fenvovel.ui.citizen.android;

import android.content.Context;

import com.fenvovel.ui.citizen.ProxyController;

/**
 * Routes the app's web and map traffic through an HTTP proxy by setting the process-wide proxy
 * properties that Android's HTTP stack and WebView read.
 */
public final class MapController extends ProxyController {
    private final Context context;

    public MapController(Context context) {
        this.context = context;
    }

    @Override
    public final boolean setProxy(String host, int port) {
        // A missing host or an invalid port leaves the current setting as it is.
        if (host == null || host.length() == 0 || port <= 0 || port > 65535) {
            return false;
        }
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", String.valueOf(port));
        return true;
    }

    @Override
    public final boolean resetProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        return true;
    }
}
