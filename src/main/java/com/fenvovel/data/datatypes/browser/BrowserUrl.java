package com.fenvovel.data.datatypes.browser;

import com.fenvovel.comm.Url;
import com.fenvovel.comm.UrlBuilder;

/**
 * A server address as the text a browser or engine is given.
 */
public class BrowserUrl {
    private final Url url;

    public BrowserUrl(Url url) {
        this.url = url;
    }

    /** The address text, or "" when there is no address. */
    public final String toUrlString() {
        return url == null ? "" : new UrlBuilder().toAddress(url);
    }

    public final String getUrl() {
        return toUrlString();
    }
}
