package com.fenvovel.data.serverproxy.impl;

import java.util.Vector;

/**
 * Suggestion lookup. Results come back as an untyped Vector from getSuggestions.
 */
public interface SuggestionProxy {
    public Vector getSuggestions();

    public void requestSuggestions(String suggestion, int limit, int mode,
            int category, String country);

    public String getQuery();

    /** Cancels the request still pending, before the proxy is used again; ProxyRequest does it. */
    public void reset();
}
