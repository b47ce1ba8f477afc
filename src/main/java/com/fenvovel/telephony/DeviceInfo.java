package com.fenvovel.telephony;

/**
 * What the phone reports about its own software.
 */
public final class DeviceInfo {
    /** Version of the phone's built-in navigation engine, or null when it has none. */
    public String engineVersion;
}
