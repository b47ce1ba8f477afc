package com.fenvovel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvovel.sdk.browser.util.Logger;

/**
 * This class is the web view client which do redirect the url and eat all
 * exceptions caused with it.
 * 
 */
public class BrowserWebViewClient extends WebViewClient {
	private BrowserWebView webView;

	/**
	 * Constructor.
	 * 
	 */
	public BrowserWebViewClient(BrowserWebView webView, Context context) {
		super();
		this.webView = webView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		if (url.startsWith("data:text")) {
			view.clearHistory();
		}

		Logger.debug("TNWebView", "finish page: " + url);
		// end of current page loading process, finish the timer count
		webView.timeoutWatcher.finishTiming(url);

		// The loading url for page is finished. So notify the PluginManager
		// onNativeReady
		webView
				.loadUrl("javascript:try{ PhoneGap.onNativeReady.fire();}catch(e){_nativeReady = true;}");
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.debug("TNWebView", "start page: " + url);
		LoadTimeoutWatcher watcher = webView.timeoutWatcher;
		synchronized (watcher.lock) {
			if (url != null) {
				watcher.pendingUrl = url;
			}

			if (watcher.state == 1) {
				watcher.pageRedirected = true;
			}

			watcher.lock.notify();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		Log.d("TNWebView", "error page: " + failingUrl);

		LoadTimeoutWatcher watcher = webView.timeoutWatcher;
		synchronized (watcher.lock) {
			watcher.state = 2;
			watcher.lock.notify();
		}

		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	/**
	 * Give the host application a chance to take over the control when a new
	 * url is about to be loaded in the current WebView.
	 * 
	 * @param view
	 *            The WebView that is initiating the callback.
	 * @param url
	 *            The url to be loaded.
	 * @return true to override, false for default behavior
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean shouldOverride = true;

		// if phone number use native phone app
		if (url.startsWith("tel:")) {
			if (PackageManager.PERMISSION_GRANTED == webView.context
					.getPackageManager().checkPermission(
							Manifest.permission.CALL_PHONE,
							webView.context.getPackageName())) {
				try {
					Intent intent = new Intent(Intent.ACTION_CALL);
					intent.setData(Uri.parse(url));
					webView.context
							.startActivity(intent);
				} catch (android.content.ActivityNotFoundException e) {
					Logger.warn("TNWebView", "Error dialing " + url + ": "
							+ e.toString());
				}
			}
		}
		// geo: links are swallowed
		else if (url.startsWith("geo:0,0?q=")) {

		}
		// if mailto link, use the native mail app
		else if (url.startsWith("mailto:")) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				webView.context
						.startActivity(intent);
			} catch (android.content.ActivityNotFoundException e) {
				Logger.warn("TNWebView", "Error sending email " + url + ": "
						+ e.toString());
			}
		}
		// sms: - use the native messaging app
		else if (url.startsWith("sms:")) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				intent.putExtra("address", url.substring(4));
				intent.setType("vnd.android-dir/mms-sms");
				webView.context
						.startActivity(intent);
			} catch (android.content.ActivityNotFoundException e) {
				Logger.warn("TNWebView", "Error sending sms " + url + ":"
						+ e.toString());
			}
		}
		// other schemes get the default behavior
		else if (!(url.startsWith("http://") || url.startsWith("https://") || url
				.startsWith("file://"))) {
			shouldOverride = false;
		}
		// Determine if we should hand off the url to another application.
		else {
			int lastSlashPos = url.lastIndexOf('/');
			if (lastSlashPos > 0) {
				url.substring(0, lastSlashPos);
			}

			// If internal navigation is allowed or file:, then internal loading
			if (webView.allowInternalNavigation
					|| url.startsWith("file://")) {
				shouldOverride = false;
			} else {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					webView.context
							.startActivity(intent);
				} catch (android.content.ActivityNotFoundException e) {
					Logger.warn("TNWebView", "Error loading url " + url + ":"
							+ e.toString());
				}
			}
		}

		return shouldOverride;
	}
}
