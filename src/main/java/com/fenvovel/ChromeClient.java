package com.fenvovel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ChromeClient extends WebChromeClient {
	private BrowserWebView webView;
	private Context context;
	
	/**
	 * Constructor.
	 * 
	 * @param webView
	 * @param context
	 */
	public ChromeClient(BrowserWebView webView, Context context) {
		super();
		this.webView = webView;
		this.context = context;
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
		super.onGeolocationPermissionsShowPrompt(origin, callback);
		AlertDialog.Builder dlg = new AlertDialog.Builder(this.context);
		dlg.setMessage("Allow " + origin + " to access your location?");
		dlg.setTitle("Location");
		dlg.setCancelable(false);
		dlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				callback.invoke(origin, true, false);
			}
		});
		dlg.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				callback.invoke(origin, false, false);
			}
		});
		dlg.show();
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
