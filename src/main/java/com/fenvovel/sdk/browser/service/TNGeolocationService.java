package com.fenvovel.sdk.browser.service;

import com.phonegap.api.ITnServicePlugin;
import com.phonegap.api.Plugin;
import com.phonegap.api.PluginResult;
import com.fenvovel.htmlsdk.api.HtmlSdkServiceHandler;
import com.fenvovel.htmlsdk.api.HtmlServiceAware;

import org.json.tnme.JSONArray;
import org.json.tnme.JSONObject;

/**
 * Provides the current position on request.
 */
public class TNGeolocationService extends Plugin implements ITnServicePlugin,
		HtmlServiceAware {

	private final String GET_CURRENT_POSITION = "getCurrentPosition";

	private HtmlSdkServiceHandler mSDKServiceHandler;
	/**
	 * Guards the position result passed from callbackHandlerResponse to the execute call waiting
	 * on it.
	 */
	private Object mGetCurrentPositionMutex = new Object();
	private JSONObject mGetCurrentPositionResult = null;
	private boolean mGetCurrentPositionReady = false;

	@Override
	public void setHtmlServiceHandler(HtmlSdkServiceHandler handler) {
		this.mSDKServiceHandler = handler;
	}

	public void callbackHandlerUpdate(JSONObject response) {
	}

	@Override
	public void callbackHandlerResponse(JSONObject response) {
		if (response != null) {
			String callbackType = response.m("callbackType");
			// Only Callback_GetCurrentPosition responses store a result and wake the waiter;
			// others are ignored.
			if (callbackType != null
					&& callbackType.equals("Callback_GetCurrentPosition")) {
				synchronized (mGetCurrentPositionMutex) {
					mGetCurrentPositionResult = response
							.k("callbackValue");
					mGetCurrentPositionReady = true;
					mGetCurrentPositionMutex.notifyAll();
				}
			}
		}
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

		if (action.equals(GET_CURRENT_POSITION)) {
			// The request is made inside the lock, so a response on another thread cannot notify
			// before wait releases the lock.
			synchronized (mGetCurrentPositionMutex) {
				try {
					// get current position
					this.mSDKServiceHandler.requestCurrentPosition(this);
					// wait this thread for the next response
					while (!mGetCurrentPositionReady) {
						mGetCurrentPositionMutex.wait();
					}

					JSONObject json = mGetCurrentPositionResult;
					// Cleared so a later request does not reuse this position.
					mGetCurrentPositionResult = null;
					mGetCurrentPositionReady = false;
					// The JSONObject is passed as is, not as a string as in the other services.
					result = new PluginResult(status, json);
				} catch (InterruptedException e) {
					e.printStackTrace();
					result = new PluginResult(
							PluginResult.Status.ERROR);
				}
			}
		} else {
			// Unknown actions give ERROR, not INVALID_ACTION.
			result = new PluginResult(PluginResult.Status.ERROR);
		}

		return result;
	}

	/**
	 * Identifies if action to be executed returns a value and should be run
	 * synchronously.
	 * 
	 * @param action
	 *            The action to execute
	 * @return T=returns value
	 */
	@Override
	public boolean isSynch(String action) {
		// Every action, getCurrentPosition included, reports false.
		if (action.equals(GET_CURRENT_POSITION)) {
			return false;
		}
		return false;
	}

}
