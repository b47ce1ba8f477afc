package com.fenvovel.data.serverproxy.impl.json;

import com.fenvovel.comm.RetryConfig;
import com.fenvovel.comm.Url;
import com.fenvovel.data.serverproxy.ProxyListener;
import com.fenvovel.data.serverproxy.ProxyRequest;
import com.fenvovel.logger.Log2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device identity (DIM) requests of DimProvider, as JSON: "GetToken" asks the server for a
 * token and the short code the phone texts it to (so the server learns the phone's number), then
 * "GetPTN" trades the token for that number. The action name is the request's locale, as
 * DimProvider reads it.
 */
public final class DimRequest extends ProxyRequest {

    private String token;

    private String shortCode;

    private boolean allowFallback;

    private boolean ptnEncrypted;

    private String ptn;

    public DimRequest(Url url, RetryConfig retryConfig, ProxyListener listener) {
        super(url, retryConfig, listener);
    }

    /** Asks for a token and short code for the phone's operator. */
    public final void sendGetToken(String operatorId) {
        JSONObject body = new JSONObject();
        try {
            body.put("operatorId", operatorId == null ? "" : operatorId);
        } catch (JSONException e) {
            Log2.logError(getClass().getName(), e);
        }
        send(body, "GetToken");
    }

    /** Asks for the phone number the server matched to the token (encrypted if asked). */
    public final void sendGetPtn(String token, boolean encrypted) {
        JSONObject body = new JSONObject();
        try {
            body.put("token", token == null ? "" : token);
            body.put("encrypted", encrypted);
        } catch (JSONException e) {
            Log2.logError(getClass().getName(), e);
        }
        send(body, "GetPTN");
    }

    private void send(JSONObject body, String action) {
        try {
            sendRequest(body.toString().getBytes("UTF-8"), action, (byte) 0, 0);
        } catch (java.io.UnsupportedEncodingException e) {
            Log2.logError(getClass().getName(), e);
            if (proxyListener != null) {
                proxyListener.networkError(this, (byte) 12);
            }
        }
    }

    /**
     * Reads the JSON reply: "status" (0 = success) and "message", then the fields of the action
     * sent. A reply that is not JSON ends with status 4 and a transaction error.
     */
    @Override
    protected final void onResponse(byte[] payload) {
        try {
            JSONObject reply = new JSONObject(new String(payload, "UTF-8"));
            status = reply.optInt("status", 2);
            message = reply.optString("message", null);
            if ("GetToken".equals(locale)) {
                token = reply.optString("token", null);
                shortCode = reply.optString("shortCode", null);
                allowFallback = reply.optBoolean("allowFallback", false);
                ptnEncrypted = reply.optBoolean("ptnEncrypted", false);
            } else if ("GetPTN".equals(locale)) {
                ptn = reply.optString("ptn", null);
            }
        } catch (Exception e) {
            Log2.logError(getClass().getName(), e);
            status = 4;
            if (proxyListener != null) {
                proxyListener.transactionError(this);
            }
        }
    }

    public final String getToken() {
        return token;
    }

    public final String getShortCode() {
        return shortCode;
    }

    public final boolean isAllowFallback() {
        return allowFallback;
    }

    public final boolean isPtnEncrypted() {
        return ptnEncrypted;
    }

    public final String getPtn() {
        return ptn;
    }
}
