package com.fenvovel.telephony;

/**
 * One access point (APN) record of the device.
 */
public final class ApnInfo {
    public String id;

    public String name;

    public String apn;

    public String proxy;

    public String port;

    public String mcc;

    public String mnc;

    public String type;
}
