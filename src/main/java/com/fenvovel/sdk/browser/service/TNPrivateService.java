/*
 * Passes app calls from the page to the HTML SDK service handler and turns the answers into plugin
 * results. A "callApp" call returns the handler's immediate answer as a string, or "No Result!"
 * when it gives none. A "callAppAsync" call starts the handler call with this plugin as the
 * callback target, then blocks until callbackHandlerResponse stores a "callbackValue" and wakes
 * the waiter. Every action fails with an error while no handler has been set.
 */
package com.fenvovel.sdk.browser.service;

import com.phonegap.api.ITnServicePlugin;
import com.phonegap.api.Plugin;
import com.phonegap.api.PluginResult;
import com.fenvovel.htmlsdk.api.HtmlSdkServiceHandler;
import com.fenvovel.htmlsdk.api.HtmlServiceAware;

import org.json.tnme.JSONArray;
import org.json.tnme.JSONObject;
import org.json.tnme.c;

/**
 * Passes app calls to the HTML SDK service handler.
 */
public class TNPrivateService extends Plugin implements ITnServicePlugin,
		HtmlServiceAware {

	public HtmlSdkServiceHandler sdkServiceHandler;
	public final String DO_TNPRIVATE_SERVICE = "callApp";
	public final String DO_TNPRIVATE_SERVICE_ASYNC = "callAppAsync";
	/**
	 * Guards privateServiceRet; the async caller waits on it and the callback notifies on it.
	 */
	private Object privateServiceMutex;
	private JSONObject privateServiceRet;
	/**
	 * Lets only one callAppAsync wait at a time, since wait() releases privateServiceMutex and a
	 * second caller could otherwise reset privateServiceRet.
	 */
	private final Object privateServiceAsyncLock = new Object();

	public TNPrivateService() {
		privateServiceMutex = new Object();
		privateServiceRet = null;
	}

	@Override
	public void setHtmlServiceHandler(HtmlSdkServiceHandler handler) {
		this.sdkServiceHandler = handler;
	}

	@Override
	public void callbackHandlerResponse(JSONObject response) {
		if (response != null) {
			synchronized (privateServiceMutex) {
				// Takes the value of any non-null response, whatever its callback type.
				privateServiceRet = response.k("callbackValue");
				privateServiceMutex.notifyAll();
			}
		}
	}

	public void callbackHandlerUpdate(JSONObject response) {
	}

	@Override
	public boolean isSynch(String action) {
		// Only callApp is reported as synchronous; callAppAsync and unknown actions give false.
		if (action.equals(DO_TNPRIVATE_SERVICE)) {
			return true;
		}
		return false;
	}

	/**
	 * Executes the request and returns PluginResult.
	 * 
	 * @param action
	 *            The action to execute.
	 * @param args
	 *            JSONArry of arguments for the plugin.
	 * @param callbackId
	 *            The callback id used when calling back into JavaScript.
	 * @return A PluginResult object with a status and message.
	 */
	@Override
	public PluginResult execute(String action, JSONArray args, String callbackId) {
		PluginResult result = null;
		PluginResult.Status status = PluginResult.Status.OK;

		if (sdkServiceHandler != null) {
			if (action.equals(DO_TNPRIVATE_SERVICE)) {
				c json = sdkServiceHandler.invokeMethod(args, this);
				if (json != null) {
					result = new PluginResult(status, json.toString());
				} else {
					result = new PluginResult(status, "No Result!");
				}
			} else if (action.equals(DO_TNPRIVATE_SERVICE_ASYNC)) {
				synchronized (privateServiceAsyncLock) {
				synchronized (privateServiceMutex) {
					try {
						// Clearing first keeps a value from an earlier callback from being
						// returned as this call's answer.
						privateServiceRet = null;
						sdkServiceHandler.invokeMethod(args, this);
						// Only a non-null stored value ends the wait, so spurious wake-ups go back
						// to waiting.
						while (privateServiceRet == null) {
							privateServiceMutex.wait();
						}

						JSONObject json = privateServiceRet;
						privateServiceRet = null;
						result = new PluginResult(status, json.toString());
					} catch (InterruptedException e) {
						e.printStackTrace();
						result = new PluginResult(PluginResult.Status.ERROR);
					}
				}
				}
			} else {
				result = new PluginResult(PluginResult.Status.INVALID_ACTION);
			}
		} else {
			result = new PluginResult(PluginResult.Status.ERROR);
		}

		return result;
	}
}
// end class
