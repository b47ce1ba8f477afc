/*
 * Chrome client for WebViewWidget; its only override, onReceivedTitle, does nothing, so page
 * titles are dropped.
 */
package com.fenvovel.tnui.widget.android;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebViewChromeClient extends WebChromeClient {
    private final WebViewWidget webView;
    WebViewChromeClient(final WebViewWidget webView) {
        this.webView = webView;
    }
    @Override
    public final void onReceivedTitle(WebView view, String title){
    }
}
