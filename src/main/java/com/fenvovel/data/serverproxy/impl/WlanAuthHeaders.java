/*
 * Interface for WLAN authentication on a WlanAuthSession. It has request, update, remove and send
 * operations and accessors for header names, session id and headers.
 */
package com.fenvovel.data.serverproxy.impl;

import java.util.Vector;

import com.fenvovel.data.datatypes.wlanauth.WlanAuthSession;

/**
 * HTTP authentication headers for wlan.
 *
 */
public interface WlanAuthHeaders {
    /**
     * Each of the five lists names a set of header fields, and X-UP-BEAR-TYPE and SVN appear in
     * all of them.
     */
    String[] basicAuthHeaders = { "BASE64(DIGEST(IMSI))", "X-UP-BEAR-TYPE", "SVN", 
            "RANDOM" };

    String[] counterAuthHeaders = { "BASE64(DIGEST(IMSI))", "COUNTER", 
            "BASE64(DIGEST(TOKEN,SHARE_PWD,COUNTER))", "X-UP-BEAR-TYPE", "SVN" };

    String[] sessionHeaders = { "SESSION_ID", "X-UP-BEAR-TYPE", "SVN" };

    String[] sessionCounterHeaders = { "BASE64(DIGEST(IMSI))", "SESSION_ID", 
            "COUNTER", "BASE64(DIGEST(TOKEN,SHARE_PWD,COUNTER))", 
            "X-UP-BEAR-TYPE", "SVN" };

    /**
     * Holds the same six names in the same order as sessionCounterHeaders.
     */
    String[] sessionFullHeaders = { "BASE64(DIGEST(IMSI))", "SESSION_ID", "COUNTER", 
            "BASE64(DIGEST(TOKEN,SHARE_PWD,COUNTER))", "X-UP-BEAR-TYPE", "SVN" };

    void requestAuth(final WlanAuthSession session);

    void requestAuthWithHeaders(final WlanAuthSession session,
            final String[] headerNames,
            final String[][] values);

    void updateAuth(WlanAuthSession session);

    void removeAuth(WlanAuthSession session);

    void sendAuth(WlanAuthSession session);

    String[] getHeaderNames();

    void setSessionId(String sessionId);

    String getSessionId();

    Vector getHeaders();
}
