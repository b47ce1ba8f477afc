/*
 * Public URL parts; the package-private constructor limits creation to this package.
 */
package com.fenvovel.comm;

public final class Url {
    public boolean secure = false;

    public String scheme;

    public String host;

    public int port;

    /**
     * without lead '/'
     */
    public String path;

    Url() {
    }
}
