package com.fenvovel.comm.android;

/**
 * BYD and ONTIME have no case in NetworkManager.init. Like NONE, they get the plain
 * NetworkManager.
 */
public enum DeviceVendor {
	NONE,
    
    /**
     * common network manager
     */
    COMMON,

    
    /**
     * common network manager, but with assist load
     */
    COMMON_SUPL,
    
    /**
     * NetworkManager based on samsung's API
     */
    SAMSUNG,


    /**
     * NetworkManager based on htc's API
     */
    HTC,

    /**
     * NetworkManager based on BYD API
     */
    BYD,

    /**
     * NetworkManager based on hisense's API
     */
    HISENCE,

    MOTO,

    LENOVO,

    ONTIME,
    
    /**
     * Open Mobile System
     */
    OMS;
    
    /**
     * Returns a separate array, so changes to it do not affect later calls.
     */
    public static DeviceVendor[] copyValues() {
		return values().clone();
    }
}
