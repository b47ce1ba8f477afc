package com.fenvovel.sdk.browser.service;

import com.phonegap.api.ITnServicePlugin;
import com.phonegap.api.Plugin;
import com.phonegap.api.PluginResult;
import com.fenvovel.htmlsdk.api.HtmlSdkServiceHandler;
import com.fenvovel.htmlsdk.api.HtmlServiceAware;

import org.json.tnme.JSONArray;
import org.json.tnme.JSONObject;

public class MapService extends Plugin implements ITnServicePlugin,
		HtmlServiceAware {

	public HtmlSdkServiceHandler sdkServiceHandler;
	private final String DOMAP = "doMap";
	private final String GET_MAP_REGION_LIST = "getRegionList";
	private final String START_MAP_DOWNLOAD = "startMapDownload";
	private final String STOP_MAP_DOWNLOAD = "stopMapDownload";
	private final String PAUSE_MAP_DOWNLOAD = "pauseMapDownload";
	private final String DELETE_MAP_DOWNLOAD = "deleteMapRegion";

	@Override
	public void setHtmlServiceHandler(HtmlSdkServiceHandler handler) {
		this.sdkServiceHandler = handler;
	}

	public void callbackHandlerUpdate(JSONObject response) {
	}

	/**
	 * No action here waits on a callback, so responses are ignored.
	 */
	@Override
	public void callbackHandlerResponse(JSONObject response) {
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

		// Without a handler, every action, known or not, gives ERROR rather than INVALID_ACTION.
		if (sdkServiceHandler != null) {
			if (action.equals(DOMAP)) {
				// handleCall only forwards the arguments. "ok" is returned at once, without waiting for
				// any outcome.
				this.sdkServiceHandler.handleCall(args);
				result = new PluginResult(status, "ok");
			} else if (action.equals(GET_MAP_REGION_LIST)) {
				// These actions answer "ok" without calling the handler.
				result = new PluginResult(status, "ok");				
			} else if (action.equals(START_MAP_DOWNLOAD)) {
				result = new PluginResult(status, "ok");
			} else if (action.equals(STOP_MAP_DOWNLOAD)) {
				result = new PluginResult(status, "ok");
			} else if (action.equals(PAUSE_MAP_DOWNLOAD)) {
				result = new PluginResult(status, "ok");
			} else if (action.equals(DELETE_MAP_DOWNLOAD)) {
				result = new PluginResult(status, "ok");			
			} else {
				result = new PluginResult(PluginResult.Status.INVALID_ACTION);
			}
		} else {
			result = new PluginResult(PluginResult.Status.ERROR);
		}

		return result;
	}
}
//end class
