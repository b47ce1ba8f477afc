package com.fenvovel.app;

/**
 * What the host system lets the app do with its own window.
 */
public abstract class HostPlatform {

    private static HostPlatform instance;

    public static HostPlatform getInstance() {
        return instance;
    }

    public static void setInstance(HostPlatform platform) {
        instance = platform;
    }

    /** True when the host keeps the app paused in the background instead of ending it. */
    public abstract boolean isPauseSupported();
}
