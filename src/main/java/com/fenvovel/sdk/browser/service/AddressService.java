package com.fenvovel.sdk.browser.service;

import com.phonegap.api.ITnServicePlugin;
import com.phonegap.api.Plugin;
import com.phonegap.api.PluginResult;
import com.fenvovel.htmlsdk.api.HtmlSdkServiceHandler;
import com.fenvovel.htmlsdk.api.HtmlServiceAware;

import org.json.tnme.JSONArray;
import org.json.tnme.JSONException;
import org.json.tnme.JSONObject;
import org.json.tnme.c;

/**
 * Bridges address actions to the HTML SDK handler. getAddress and getAddressBook block the calling
 * thread until callbackHandlerResponse delivers the matching callback type.
 */
public class AddressService extends Plugin implements ITnServicePlugin, HtmlServiceAware {

	// Html SDK Service Handler
	public HtmlSdkServiceHandler sdkServiceHandler;

	public final String GET_ADDRESS = "getAddress";
	public final String GET_ADDRESS_BOOK = "getAddressBook";
	public final String GET_HOME_ADDRESS = "getHomeAddress";

	public final String SET_ADDRESS_BYTYPE = "setAddressByType";
	public final String GET_ADDRESS_BYTYPE = "getAddressByType";

	/**
	 * Each mutex guards its result field. The callback thread stores the value, and the waiting
	 * execute call reads it and clears it.
	 */
	private Object mAddressCaptureMutex = new Object();
	private JSONObject mAddressCaptureResult = null;

	private Object mAddressBookMutex = new Object();
	private JSONObject mAddressBookResult = null;

	@Override
	public void setHtmlServiceHandler(HtmlSdkServiceHandler handler) {
		this.sdkServiceHandler = handler;
	}

	public void callbackHandlerUpdate(JSONObject response) {
	}

	@Override
	public void callbackHandlerResponse(JSONObject response) {
		if (response != null) {
			String callbackType = response.m("callbackType");

			// Responses with a null or unrecognised callback type are dropped and wake no one.
			if (callbackType != null) {
				if (callbackType.equals("Callback_AddressCapture")) {
					synchronized (mAddressCaptureMutex) {
						mAddressCaptureResult = response
								.k("callbackValue");
						mAddressCaptureMutex.notifyAll();
					}
				} else if (callbackType.equals("Callback_AddressBook")) {
					synchronized (mAddressBookMutex) {
						mAddressBookResult = response
								.k("callbackValue");
						mAddressBookMutex.notifyAll();
					}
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

		if (action.equals(GET_ADDRESS)) {
			// The request is made while holding the lock, so a response on another thread blocks
			// until wait releases it and its notify is not lost.
			synchronized (mAddressCaptureMutex) {
				try {
					// request address capture
					sdkServiceHandler.requestAddressCapture(this);
					// wait this thread for the next response
					while (mAddressCaptureResult == null) {
						mAddressCaptureMutex.wait();
					}

					JSONObject json = mAddressCaptureResult;
					// Cleared so the next call does not pick up a stale result.
					mAddressCaptureResult = null;
					result = new PluginResult(status, json.toString());
				} catch (InterruptedException e) {
					e.printStackTrace();
					result = new PluginResult(
							PluginResult.Status.ERROR);
				}
			}
		} else if (action.equals(GET_ADDRESS_BOOK)) {
			// No request is sent here; the call waits for the next Callback_AddressBook response,
			// whatever triggers it.
			synchronized (mAddressBookMutex) {
				try {
					// wait this thread for the next response
					while (mAddressBookResult == null) {
						mAddressBookMutex.wait();
					}

					JSONObject json = mAddressBookResult;
					mAddressBookResult = null;
					result = new PluginResult(status, json.toString());
				} catch (InterruptedException e) {
					e.printStackTrace();
					result = new PluginResult(
							PluginResult.Status.ERROR);
				}
			}
		}
		else if (action.equals(GET_HOME_ADDRESS)) {
			// get json object
			c json = sdkServiceHandler.getHomeAddress();

			if (json != null) {
				result = new PluginResult(status, json.toString());
			} else {
				result = new PluginResult(PluginResult.Status.ERROR);
			}
		}else if(action.equals(SET_ADDRESS_BYTYPE)) {
			c jSONObject=sdkServiceHandler.setAddressByType(args);
			if (jSONObject!=null) {
				// A JSONException while building the reply is reported as ERROR.
				try {
					result=new PluginResult(status, jSONObject.g("return_result"));
				} catch (JSONException e) {
					e.printStackTrace();
					result = new PluginResult(PluginResult.Status.ERROR);
				}
				
			}else {
				result = new PluginResult(PluginResult.Status.ERROR);
			}
			
		}else if(action.equals(GET_ADDRESS_BYTYPE)) {
			c jSONObject=sdkServiceHandler.getAddressByType(args);
			if (jSONObject!=null) {
				result=new PluginResult(status, jSONObject.toString());
			}else {
				result=new PluginResult(PluginResult.Status.ERROR);
			}
		}else {
			result = new PluginResult(PluginResult.Status.INVALID_ACTION);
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
		// Some address service methods run sync
		if (action.equals("getHomeAddress")) {
			return true;
		} else {
			return false;
		}
	}

}
