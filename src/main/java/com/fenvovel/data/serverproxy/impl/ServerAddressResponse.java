package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.data.datatypes.address.ParsedAddress;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.location.GpsLocation;
import java.util.Vector;

/**
 * A one-box search: its parameters and the places, streets, cities and counties it gives.
 */
public interface ServerAddressResponse {
    void setAddressData(String query, String filter, int count, int mask, int startPage, int searchType, int search, ParsedAddress address, GpsLocation[] locations, int locationCount, ParsedAddress dest, RouteCursor cursor, int inputType);

    int getStatus3();

    Vector getPoiList();

    Vector getStreetList();

    Vector getCityList();

    Vector getCountyList();

    int getCode();

    String getMessage2();
}
