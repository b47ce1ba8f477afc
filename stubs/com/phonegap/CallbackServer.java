/*
 * Stand-in for PhoneGap's callback server (com.phonegap.CallbackServer): a queue of JavaScript
 * statements for the page, which the page takes one at a time through getJavascript.
 */
package com.phonegap;

import android.webkit.JavascriptInterface;

import java.util.LinkedList;

public final class CallbackServer {

    private final LinkedList<String> javascript = new LinkedList<String>();

    private boolean destroyed;

    public synchronized void sendJavascript(String statement) {
        if (!destroyed) {
            javascript.add(statement);
        }
    }

    /** Called by the page: the oldest waiting statement, or null. */
    @JavascriptInterface
    public synchronized String getJavascript() {
        return javascript.poll();
    }

    public synchronized void destroy() {
        destroyed = true;
        javascript.clear();
    }
}
