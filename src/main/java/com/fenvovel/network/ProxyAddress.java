package com.fenvovel.network;

/**
 * An HTTP proxy that connections go through.
 */
public final class ProxyAddress {
    public String host;

    public int port;

    public byte type;

    public ProxyAddress(String host, int port, byte type) {
        this.host = host;
        this.port = port;
        this.type = type;
    }
}
