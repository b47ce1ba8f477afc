/*
 * Stand-in for the device's web engine (a Robolectric shadow, registered in robolectric.properties):
 * Robolectric's WebView renders nothing and never finishes a page; this one reports each page it is
 * given as finished to the view's WebViewClient, as the engine does once a page has loaded (a
 * javascript: URL runs in the page and loads none), and gives the view the frame its parent lays it
 * out in, as the engine's view does (Robolectric's engine keeps every WebView 0x0).
 */
package com.fenvovel.tnui.widget.android;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(WebView.class)
public class ShadowPageWebView extends ShadowWebView {
    @RealObject
    private WebView webView;

    /** The page shown: the last URL given that is not a javascript: URL, or null. */
    public String pageUrl;

    @Implementation
    @Override
    protected void loadUrl(String url) {
        super.loadUrl(url);
        if (!url.startsWith("javascript:")) {
            pageUrl = url;
            finished(url);
        }
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        finished(baseUrl);
    }

    @Implementation
    protected boolean setFrame(int left, int top, int right, int bottom) {
        return reflector(ViewFrame.class, webView).setFrame(left, top, right, bottom);
    }

    @ForType(View.class)
    interface ViewFrame {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);
    }

    private void finished(String url) {
        if (getWebViewClient() != null) {
            getWebViewClient().onPageFinished(webView, url);
        }
    }
}
