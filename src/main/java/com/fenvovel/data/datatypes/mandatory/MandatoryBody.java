package com.fenvovel.data.datatypes.mandatory;

/**
 * The body section of the mandatory profile sent with every request: the device part. By
 * position (what the browser SDK hands to pages): program code, platform, version, device,
 * build number, GPS type, product type, carrier.
 */
public class MandatoryBody {
    public String addrSearchId = "";
    public String inputType = "";
    public String addressLine2 = "";
    public String addressLine = "";
    public String firstName = "";
    public String lastName = "";
    public String transactionId = "";
    /** The device's carrier (also read as "carrier"; the browser pages call it deviceCarrier). */
    public String searchType = "";
    /** The device id, the device's language and its OS version, as the device logs report them. */
    public String deviceId;
    public String language;
    public String osVersion;
}
