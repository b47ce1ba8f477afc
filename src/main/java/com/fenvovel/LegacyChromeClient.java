package com.fenvovel;

import android.app.AlertDialog;
import android.content.Context;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebStorage;
import android.webkit.WebView;

public class LegacyChromeClient extends ChromeClient {
	private BrowserWebView webView;
	private Context context;
	
	/**
	 * Constructor.
	 * 
	 * @param webView
	 * @param context
	 */
	public LegacyChromeClient(BrowserWebView webView, Context context) {
		super(webView, context);
		this.webView = webView;
		this.context = context;
	}
	
	/**
	 * Handle database quota exceeded notification.
	 *
	 * @param url
	 * @param databaseIdentifier
	 * @param currentQuota
	 * @param estimatedSize
	 * @param totalUsedQuota
	 * @param quotaUpdater
	 */
	@SuppressWarnings("unused")
	public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
			long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
		quotaUpdater.updateQuota(2 * (currentQuota + estimatedSize));
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}
	
    /**
     * Tell the client to display a javascript alert dialog.
     * 
     * @param view 
     * @param url
     * @param message
     * @param result
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
    {
    	AlertDialog.Builder dlg = new AlertDialog.Builder(this.context);
        dlg.setMessage(message);
        dlg.setTitle("Alert");
        //Don't let alerts break the back button
        dlg.setCancelable(false);
        dlg.setPositiveButton(android.R.string.ok, new JsAlertOkListener(this, result));
        dlg.create();
        dlg.show();
        return true;
    }


    /**
     * Tell the client to display a confirm dialog to the user.
     * 
     * @param view
     * @param url
     * @param message
     * @param result
     */
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) 
    {
        AlertDialog.Builder dlg = new AlertDialog.Builder(this.context);
        dlg.setMessage(message);
        dlg.setTitle("Confirm");
        dlg.setCancelable(false);
        dlg.setPositiveButton(android.R.string.ok, new JsConfirmOkListener(this, result));
        dlg.setNegativeButton(android.R.string.cancel, new JsConfirmCancelListener(this, result));
        dlg.create();
        dlg.show();
        return true;
    }

    /**
     * Onprogress bar for loading page
     * Whenever progress is changed, update the progress in timeoutwatcher
     * if progress is > 10, we will finish timing
     */
    @Override
    public void onProgressChanged(WebView view, int progress){
    	super.onProgressChanged(view, progress);
    	
    	if(progress > 10){
    		//if the load progress is greater than 10%, we will think the page has been loaded succ.
    		this.webView.timeoutWatcher.finishTiming(view.getUrl());
    	}
    }
}
