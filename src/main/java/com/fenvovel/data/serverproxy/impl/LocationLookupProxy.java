package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.location.GpsLocation;

/**
 * A location lookup from radio (cell) data: its position, radio info, cache entry and result.
 */
public interface LocationLookupProxy {
    void setPosition(GpsLocation l, String userAgent);

    void setCacheEntry(String phoneNumber, long validTime, boolean requestForFix, boolean fromCacheOnly);

    ParsedAddress getAddress();

    long getTimestamp();

    boolean isValid();
}
