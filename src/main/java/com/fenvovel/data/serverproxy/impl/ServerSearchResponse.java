package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.location.GpsLocation;
import java.util.Vector;

/**
 * A place search: its parameters and the results, candidates and count it gives.
 */
public interface ServerSearchResponse {
    void setSearchParams(String clientTxnId, int region, int search, int searchFrom, int sortType, int startPage, int length, boolean isMostPopular, int maxCount, int searchAlongType, String query, ParsedAddress address, GpsLocation[] locations, int locationCount, ParsedAddress dest, RouteCursor cursor);

    Vector getResults();

    Vector getCandidates();

    int getResultCount();
}
