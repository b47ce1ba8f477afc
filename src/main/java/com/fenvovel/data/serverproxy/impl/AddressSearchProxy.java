/*
 * Contract for an address search that starts with one request call and returns its results as a
 * Vector.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.data.datatypes.address.ParsedAddress;

import java.util.Vector;

public interface AddressSearchProxy {

    public Vector getResults();

    public void requestAddressSearch(int latitude, int longitude, int radius,
            int limit, int status, String street, String maxHits, String zip,
            ParsedAddress address);

}
