package com.fenvovel.network;

/**
 * Chooses the proxy that new connections use.
 */
public abstract class NetworkHandler {
    /** The proxy for the current access point, or null for a direct connection. */
    public abstract ProxyAddress getProxy();
}
