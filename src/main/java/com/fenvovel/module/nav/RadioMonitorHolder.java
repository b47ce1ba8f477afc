package com.fenvovel.module.nav;

/**
 * Holder class for the singleton radio monitor instance.
 */
public final class RadioMonitorHolder {

    /** Singleton instance of the radio monitor */
    public static RadioStateMonitor monitor = new RadioStateMonitor();

    /**
     * Private constructor to prevent instantiation.
     */
    private RadioMonitorHolder() {
    }
}
