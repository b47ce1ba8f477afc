package com.fenvovel.radio;

/**
 * The serving cell as {@link RadioProvider#getCellInfo()} reports it. The codes are kept as text,
 * as the platform gives them.
 */
public final class CellInfo {
    /** 0 GSM, 1 CDMA, -1 not known. */
    public int radioType = -1;

    /** Mobile country code. */
    public String countryCode;

    /** Mobile network code. */
    public String networkCode;

    /** Location area code (GSM) or system id (CDMA). */
    public String areaCode;

    /** Cell id (GSM) or base station id (CDMA). */
    public String cellId;

    /** Upper bits of the GSM cid, or the CDMA network id. */
    public String networkId;

    public String networkType;

    /** The operator's name. */
    public String carrier;

    public String signalStrength;

    public String timestamp;
}
