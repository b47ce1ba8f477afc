package com.fenvovel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.phonegap.BrowserKey;
import com.phonegap.CallbackServer;
import com.phonegap.WebViewReflect;
import com.phonegap.api.Plugin;
import com.phonegap.api.PluginManager;
import com.phonegap.api.Utils;
import com.fenvovel.htmlsdk.api.HtmlSdkServiceHandler;

public class BrowserWebView extends WebView {

	private HtmlSdkServiceHandler sdkHandler;

	public LoadTimeoutWatcher timeoutWatcher;
	
	private BrowserKey backKeyHandler;

	private Thread watcherThread;

	protected Boolean allowInternalNavigation = false;

	private CallbackServer callbackServer;

	private PluginManager pluginManager;

	Context context;

	public BrowserWebView(Context context) {
		super(context);
		this.context = context;

		WebViewReflect.checkCompatibility();
		
		/* 
		 * important callback function here
		 */
		if(Build.VERSION.RELEASE.startsWith("2.")){
			this.setWebChromeClient(new LegacyChromeClient(this, this.context));
		}else{
			this.setWebChromeClient(new ChromeClient(this,this.context));
		}
		this.setWebViewClient(new BrowserWebViewClient(this,this.context));
		
		this.setVerticalScrollBarEnabled(false);
		this.setFocusableInTouchMode(true);
		this.setFocusable(true);

		WebView.enablePlatformNotifications();

		WebSettings settings = this.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

		// Enable database
		String databasePath = this.context.getClass().getPackage().getName();
		WebViewReflect.setStorage(settings, true, "/data/data/" + databasePath + "/app_database/");

		// Enable DOM local storage(HTML5 standard API)
		WebViewReflect.setDomStorage(settings);
		settings.setDomStorageEnabled(true);
		settings.setAppCacheMaxSize(8*1024*1024); // Set cache size to 8 mb by default. should be more than enough
		settings.setAppCachePath("/data/data/" + databasePath + "/cache");
		settings.setAllowFileAccess(true);
		settings.setAppCacheEnabled(true);

		// disable zoom
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		applyDefaultZoom();

		// Start watcher and Geolocation
		WebViewReflect.setGeolocationEnabled(settings, true);
		timeoutWatcher = new LoadTimeoutWatcher(this, 30000);
		watcherThread = new Thread(timeoutWatcher);
		watcherThread.start();

		// Start plugin manager
		callbackServer = new CallbackServer();
		this.pluginManager = new PluginManager(this, this.context);
		this.backKeyHandler = new BrowserKey(this, this.context);
		
		this.addJavascriptInterface(this.pluginManager, "PluginManager");
		this.addJavascriptInterface(this.backKeyHandler, "BackButton");
		this.addJavascriptInterface(new Utils(this.context, this), "AndroidUtils");		
		this.addJavascriptInterface(this.callbackServer, "CallbackServer");
		
		/* 
		 * register standard phonegap services
		 */
		registerService("Geolocation", "com.phonegap.GeoBroker");
		registerService("Device", "com.phonegap.Device");
		registerService("Accelerometer", "com.phonegap.AccelListener");
		registerService("Compass", "com.phonegap.CompassListener");
		registerService("Media", "com.phonegap.AudioHandler");
		registerService("Camera", "com.phonegap.CameraLauncher");
		registerService("Contacts", "com.phonegap.ContactManager");
		registerService("File", "com.phonegap.FileUtils");
		registerService("Location", "com.phonegap.GeoBroker");
		registerService("Network Status", "com.phonegap.NetworkManager");
		registerService("Notification", "com.phonegap.Notification");
		
		/*
		 * register utility service
		 */
		registerService("TNWebViewUtil", "com.phonegap.TNWebViewUtil");
		
		/*
		 * register extended TN services
		 */
		registerService("TNPrefer", "com.fenvovel.sdk.browser.service.PreferenceService");
		registerService("PersData", "com.fenvovel.sdk.browser.service.PersistentDataService");
		registerService("Address", "com.fenvovel.sdk.browser.service.AddressService");
		registerService("Map", "com.fenvovel.sdk.browser.service.MapService");
		registerService("Navigation", "com.fenvovel.sdk.browser.service.NavService");
		registerService("TNToken", "com.fenvovel.sdk.browser.service.TNTokenService");
		registerService("TNInfo", "com.fenvovel.sdk.browser.service.TNInfoService");
		registerService("TNWindowMode", "com.fenvovel.sdk.browser.service.TNWindowModeService");
		registerService("TNLogEvent", "com.fenvovel.sdk.browser.service.LogEventService");
		registerService("TNServiceUtil", "com.fenvovel.sdk.browser.service.TNServiceUtil");
		registerService("TNGeolocationService", "com.fenvovel.sdk.browser.service.TNGeolocationService");
		registerService("TNPrivateService", "com.fenvovel.sdk.browser.service.TNPrivateService");

	}

	/*
	 * register plugins
	 */
	private void registerService(String serviceName, String serviceClassName) {
		this.pluginManager.addService(serviceName, serviceClassName);
	}

	/*
	 * Called by the timeout watcher before the error page is shown; does nothing.
	 */
	public void clearState() {
	}

	
	/**
     * Start an activity for result on behalf of a plugin.
     */
    public final void startPluginActivity(Plugin plugin, Intent intent, int request) 
    {
    	((Activity) this.context).startActivityForResult(intent, request);
    }
	
	public final void setSdkHandler(HtmlSdkServiceHandler handler) {
		sdkHandler = handler;
		
		pluginManager.setHtmlSdkServiceHandler(sdkHandler);
	}

	public final void executeJavascript(String javascript) {
		callbackServer.sendJavascript(javascript);
	}

	// fire the pause event, release plugins and callback server, stop the watcher and destroy the view
	public final void shutdown() {
		this.loadUrl("javascript:try{PhoneGap.onPause.fire();}catch(e){};");
		this.loadUrl("about:blank");
		this.pluginManager.onDestroy();

		if (this.callbackServer != null) {
			this.callbackServer.destroy();
		}
		if (this.watcherThread != null) {
			this.watcherThread.interrupt();
		}
		super.destroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// The key itself is bound
			if (this.backKeyHandler.isBound()) {
				this.loadUrl("javascript:document.keyEvent.backTrigger()");
				return true;
			}
			// Go back in history
			else if (this.canGoBack()) {
				this.goBack();
				return true;
			}
			// Let the system handle it.
		}
		if(event.getKeyCode() == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN) {
			this.loadUrl("javascript:keyEvent.menuTrigger()");
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Determine the zoom level of devices based on screen density.
	 */
	public final void applyDefaultZoom() {
		WebSettings settings = getSettings();
		DisplayMetrics metrics = new DisplayMetrics();
		Display display = ((Activity) this.context).getWindowManager()
				.getDefaultDisplay();
		display.getMetrics(metrics);

		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			break;
		case DisplayMetrics.DENSITY_HIGH:
			settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
			break;
		default:
			break;
		}
	}
}
