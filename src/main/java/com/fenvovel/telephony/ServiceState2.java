package com.fenvovel.telephony;

/**
 * The phone's platform and network state, as {@link TelephonyManager2#getServiceState()} reads it.
 */
public final class ServiceState2 {
    /** 1 Android, 0 RIM. */
    public int platformType;

    public String osVersion;

    public String operatorName;

    /** Mobile country code followed by the network code. */
    public String mccMnc;

    public String simId;

    /** The phone's own number. */
    public String value;

    /** The device id. */
    public String id;

    /** Whether the phone is registered with a network. */
    public boolean inService;

    /** Whether the operator's feature settings override the app's. */
    public boolean overrideFeatures;
}
