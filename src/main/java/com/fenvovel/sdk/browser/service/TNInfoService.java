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
 * Provides TN info on request.
 */

public class TNInfoService extends Plugin  implements ITnServicePlugin, HtmlServiceAware {

    public HtmlSdkServiceHandler sdkServiceHandler;
    // Info API
    private final String SERVICE_GET_TNINFO = "getTNInfo";
    // Point of interest (POI) request
    private final String GET_POINT_OF_INTEREST = "getPointOfInterest";
    // Set credentials
    private final String SERVICE_SET_CREDENTIALS = "setCredentials";

    public TNInfoService() {
    }

	@Override
	public void setHtmlServiceHandler(HtmlSdkServiceHandler handler) {
		this.sdkServiceHandler = handler;
	}
	
	public void callbackHandlerUpdate(JSONObject response) {
	}
	
	@Override
	public void callbackHandlerResponse(JSONObject response) {
	}
	
	/**
	 * Only getTNInfo runs synchronously.
	 */
	@Override
	public boolean isSynch(String action) {
		if (action.equals(SERVICE_GET_TNINFO)) {
			return true;
		}
		return false;
	}

    /**
     * Executes the request and returns PluginResult.
     * @param action        The action to execute.
     * @param args          JSONArry of arguments for the plugin.
     * @param callbackId    The callback id used when calling back into JavaScript.
     * @return A PluginResult object with a status and message.
     */
	@Override
	public PluginResult execute(String action, JSONArray args,
			String callbackId) {
		PluginResult result = null;
        PluginResult.Status status = PluginResult.Status.OK;
        
        // Without a handler, every action gives ERROR.
        if(sdkServiceHandler!=null)
        {
            // Any exception thrown in these branches is turned into JSON_EXCEPTION, not ERROR.
            try {
                if (action.equals(SERVICE_GET_TNINFO)) {
                	c json = sdkServiceHandler.getTNInfo();
                    // The info object is returned serialized as a string.
                    result = new PluginResult(status, json.toString());
                }
                else if (action.equals(GET_POINT_OF_INTEREST)) {
                	// no data: the null object ends in a JSON exception result
                	JSONObject json = null;
                    result = new PluginResult(status, json.toString());
                }
                else if (action.equals(SERVICE_SET_CREDENTIALS)) {
                	// no data: the null object ends in a JSON exception result
                	JSONObject json = null;
                    result = new PluginResult(status, json.toString());
                }
                else {
                    // Unknown actions give ERROR, not INVALID_ACTION.
                    result = new PluginResult(PluginResult.Status.ERROR);
                }
            } catch (Exception e) {
                result = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
            }
        }
        else
        {
            result = new PluginResult(PluginResult.Status.ERROR);
        }
        
        return result;
	}
	
}
