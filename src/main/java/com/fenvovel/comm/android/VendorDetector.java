package com.fenvovel.comm.android;

/**
 * vendors should implement and register its detection logic here
 */
public interface VendorDetector {
    /**
     * classes should implement this api to perform
     * vendor specific detection
     *
     * @return vendor @see NetworkManager
     */
    DeviceVendor getVendor();
}
