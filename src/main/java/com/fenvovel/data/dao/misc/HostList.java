package com.fenvovel.data.dao.misc;

/**
 * The server IPs the native engine is created with; null until a sync hands them.
 */
public final class HostList {

    private String[] serverIps;

    public String[] getServerIps() {
        return serverIps;
    }

    public void setServerIps(String[] serverIps) {
        this.serverIps = serverIps;
    }
}
