/*
 * Stand-in for the device's web engine (a Robolectric shadow, registered in robolectric.properties):
 * Robolectric's WebView renders nothing and never finishes a page; this one reports each page it is
 * given as finished to the view's WebViewClient, as the engine does once a page has loaded (a
 * javascript: URL runs in the page and loads none).
 */
package com.fenvovel.tnui.widget.android;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {
    @RealObject
    private WebView webView;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        if (!url.startsWith("javascript:")) {
            finished(url);
        }
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        finished(baseUrl);
    }

    private void finished(String url) {
        if (getWebViewClient() != null) {
            getWebViewClient().onPageFinished(webView, url);
        }
    }
}
