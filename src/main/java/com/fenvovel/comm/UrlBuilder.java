/*
 * Builds Url values from parts and renders them back into address strings.
 */
package com.fenvovel.comm;

public class UrlBuilder {
    /**
     * Always returns null here; unlike createUrl, it is not final and can be overridden.
     */
    public Url getUrl(String url) {
        return null;
    }

    public final Url createUrl(String scheme, String host, int port) {
        Url url = new Url();
        url.scheme = scheme;
        url.host = host;
        url.port = port;
        return url;
    }

    public final Url createUrl(String scheme, String host, int port, String path) {
        Url url = new Url();
        url.scheme = scheme;
        url.host = host;
        url.port = port;
        url.path = path;
        return url;
    }

    public String toAddress(Url url) {
        String sb = url.scheme + "://" + url.host;
        if ( url.port > 0 ) {
            sb += ":" + url.port;
        }
        if ( url.path != null && url.path.length() > 0 ) {
            sb += "/" + url.path;
        }

        return sb;
    }


}
