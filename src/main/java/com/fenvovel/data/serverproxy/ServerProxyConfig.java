package com.fenvovel.data.serverproxy;

/**
 * configuration for server proxy
 *
 */
public final class ServerProxyConfig {
    /**
     * Both fields are public, static and mutable, so any change reaches every reader.
     */
    public static byte protocolVersion = 1;

    public static int defaultTimeout = 45000;
}
