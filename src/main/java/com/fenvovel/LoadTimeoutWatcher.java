package com.fenvovel;

import android.app.Activity;
import android.util.Log;

import com.fenvovel.sdk.browser.util.Logger;

/**
 * A watcher to manage the loading time for each url, if the loading time
 * is longer than the timer set, the watcher will notify the webviewclient
 * layer to show the timeout page. 
 * 
 */
public final class LoadTimeoutWatcher implements Runnable {
	
	private int timeoutMs;
	
	public final BrowserWebView webView;
	
	/**
	 * The pending page url we are still on, which may not be loaded
	 * at this moment, but will load as soon as page starts
	 */
	String pendingUrl;
	
	/**
	 * 0 means the watcher is started, but page is not started still
	 * 1 means the watcher is started, and the page is started 
	 * 2 means loading url exception or other stop loading exceptions, 
	 *   so we need to stop the timeoutwatcher for next loading(we need 
	 *   to know loading timeout or loading unexpectly).
	 */
	int state;
	
	/**
	 * If this is set to be true, the watcher starts a new watch
	 * instead of showing the timeout page.
	 */
	boolean pageRedirected;
	
	public String htmlHead;
	public String errorMessage; 
	public String okLabel;
	public String errorBody;
	public String htmlFooter;
	public String errorPage;
	
	public Object lock;
	
	public LoadTimeoutWatcher(BrowserWebView webView, int timeoutMs) {
		super();
		this.webView = webView;
		
		this.htmlHead = "<html><head><style type=\"text/css\">"+
			"%23connection_error_promp_div{"+
			"position: absolute;"+
			"top: 0px;"+
			"left: 0px;"+
			"width: 100%25;"+
			"height: 100%25;"+
			"}"+
			"%23connection_error_promp_mask_div{"+
			"background-color: black;"+
			"opacity: 0.5;"+
			"width: 100%25;"+
			"height: 100%25;"+
			"}"+
			"%23connection_error_promp_dialog_container_div{"+
			"position: absolute;"+
			"top:35%25;"+
			"width:100%25;"+
			"height:140px;"+
			"}"+
			"%23connection_error_promp_dialog_div{"+
			"width: 80%25;"+
			"margin-left: auto;"+
			"margin-right: auto;"+
			"height: 100%25;"+
			"border: solid %23444444 2px;"+
			"-webkit-border-radius: 10px;"+
			"-webkit-box-shadow: 0 0 15px %23333333;"+
			"background-color: grey;"+
			"}"+
			"%23connection_error_promp_top_part_div{"+
			"font-family: \"Verdana, arial, Times New Roman, serif\";"+
			"padding-left: 5px;"+
			"padding-right: 5px;"+
			"padding-top: 10px;"+
			"text-align: center;"+
			"font-size: 22px;"+
			"height: 91px;"+
			"-webkit-border-top-left-radius: 10px;"+
			"   -webkit-border-top-right-radius: 10px;"+
			"background-image: -webkit-gradient(linear, left top, left bottom,"+
			"from(rgb(232,240,243)),"+
			"color-stop(0.50, rgb(191,195,194)),"+
			"color-stop(0.85, rgb(156,165,164)),"+
			"to(rgb(132,141,140)));"+
			"}"+
			"%23connection_error_promp_bottom_part_div{"+
			"height: 45px;"+
			"-webkit-border-bottom-left-radius: 10px;"+
			"   -webkit-border-bottom-right-radius: 10px;"+
			"   background-image: -webkit-gradient(linear, left top, left bottom,"+
			" from(rgb(175,184,183)), "+
			" color-stop(0.40, rgb(155,166,168)),"+
			" color-stop(0.90, rgb(138,151,159)),"+
			" to(rgb(139,146,152)));"+
			"}"+
			"%23connection_error_promp_dialog_ok_div{"+
			"margin-left: auto;"+
			"margin-right: auto;"+
			"width: 80px;"+
			"}"+
			".connection_error_promp_dialog_ok_input_normal{"+
			"width: 100%25;"+
			"height: 26px;"+
			"margin-top: 8px;"+
			"-webkit-border-radius: 5px;"+
			"   border: 1px solid %23AAAAAA;"+
			"font-family: \"Arial\";"+
			"font-size: 18px;"+
			"color: %23666666;"+
			"background-image: -webkit-gradient(linear, left top, left bottom,"+
			" from(rgb(222,222,222)), "+
			" color-stop(0.45, rgb(222,222,222)),"+
			" color-stop(0.55, rgb(190,190,190)),"+
			" color-stop(0.90, rgb(222,222,222)),"+
			" to(rgb(222,222,222)));"+
			"-webkit-box-shadow: 0px 1px 1px black;"+
			"}"+
			".connection_error_promp_dialog_ok_input_on{"+
			"width: 100%25;"+
			"height: 26px;"+
			"margin-top: 8px;"+
			"-webkit-border-radius: 5px;"+
			"border: 1px solid rgb(0,121,231);"+
			"font-family: \"Arial\";"+
			"font-size:18px;"+
			"color: white;"+
			"background-image: -webkit-gradient(linear, left top, left bottom,"+
			"\tfrom(rgb(0,154,239)), to(rgb(0,121,231)));"+
			"-webkit-box-shadow: 0px 1px 1px black;"+
			"}"+
			"</style></head><body>";
		
		this.errorMessage = "Unable to reach server. Please try again later.";

		this.okLabel = "OK";
		
		this.errorBody = "<div id=\"connection_error_promp_div\"><div id=\"connection_error_promp_mask_div\"></div><div id=\"connection_error_promp_dialog_container_div\"><div id=\"connection_error_promp_dialog_div\"><div id=\"connection_error_promp_top_part_div\"><p>"+
			this.errorMessage+"</p></div><div id=\"connection_error_promp_bottom_part_div\"><div id=\"connection_error_promp_dialog_ok_div\"><input class=\"connection_error_promp_dialog_ok_input_normal\" type=\"button\" value=\""+
			this.okLabel+"\"" + "onclick = \"BackButton.goBack()\" onmouseover=\"highlightItem(this)\"" +
			"onmouseout=\"disHighlightItem(this)\" /></div></div></div></div></div>";
				
		
		this.htmlFooter = "<script Language=\"JavaScript\">"+
				"function highlightItem(element) {"+
				"if (element == null)"+
				"return;"+
				"element.className = \"connection_error_promp_dialog_ok_input_on\";"+
				"}"+
				"function disHighlightItem(element)"+
				"{"+
				"if (element == null)"+
				"return;"+
				"element.className = \"connection_error_promp_dialog_ok_input_normal\";"+
				"}"+
				"</script></body></html>";
		
		this.errorPage = this.htmlHead + this.errorBody + this.htmlFooter;
				
		this.lock = new Object();
		this.timeoutMs = timeoutMs;
		
	}
	
	/**
	 * Marks the pending url as loaded, so the watcher starts a new watch
	 * instead of showing the timeout page.
	 */
	public final void finishTiming(String url) {
		synchronized (lock) {
			if (pendingUrl != null && url != null && 
					pendingUrl.equals(url)) {
				if (state == 1) {
					// we have finished it
					pageRedirected = true;
					pendingUrl = null;
					lock.notify();
				} else {// page not started or loading exception
					Logger.debug("TimoutWatcher","Finish timing request is omitted. url=" + url);
				}
			}
		}
	}

	

	@Override
	public final void run() {
		while (true) {
			synchronized (lock) {
				try {
					Log.d("TNWebview", "start a new watch");
					state = 0;
					lock.wait();
					if (state == 2) { // stop phone page loading early => show
						// the timeout page
						Logger.debug("TNWebView","Timeout watcher: loading timeout, show error page.");
						if (webView.context instanceof Activity) {
							Activity activity = (Activity) webView.context;
							activity.runOnUiThread(new ErrorPageLoaderFirst(this));
						} else {
							webView.loadData(this.errorPage, "text/html;charset=utf-8", null);
						}
						break;
					} else if (pageRedirected) {
						pageRedirected = false;
						continue;
					}

					state = 1;
					lock.wait(timeoutMs); // for page.
					if (state == 2) { // stop phone page loading early => show
						// the timeout page
						Logger.debug("TNWebView","Timeout watcher: loading timeout, show error page.");
						if (webView.context instanceof Activity) {
							Activity activity = (Activity) webView.context;
							activity.runOnUiThread(new ErrorPageLoaderSecond(this));
						} else {
							webView.loadData(this.errorPage, "text/html;charset=utf-8", null);
						}
						break;
					} else if (pageRedirected) {
						pageRedirected = false;
						continue;
					}

					webView.clearState();

					Logger.debug("TNWebView","Timeout watcher: loading timeout, show error page.");
					if (webView.context instanceof Activity) {
						Activity activity = (Activity) webView.context;
						activity.runOnUiThread(new ErrorPageLoaderFinal(this));
					} else {
						webView.loadData(this.errorPage, "text/html;charset=utf-8", null);
					}
					break;
				} catch (InterruptedException e) {
					Logger.debug("TNWebView", "Timeout watcher: entering InterruptedException");
					break;
				}
			}
		}
	}

}
