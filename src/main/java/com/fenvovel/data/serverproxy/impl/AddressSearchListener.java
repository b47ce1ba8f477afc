/*
 * Address search contract. The setRange variants choose which slice of results to fetch, with
 * optional sort and filter flags, and getters read the address, label, street, postal code and
 * count.
 */
package com.fenvovel.data.serverproxy.impl;

import com.fenvovel.data.datatypes.address.ParsedAddress;

/**
 * Callback interface for address searches.
 *
 */
public interface AddressSearchListener {
    void setRange(int startNum, int numToFetch);

    void setRangeWithFlags(int startNum, int numToFetch,
            boolean sortByDistance, int trunkSize, boolean unknownPlaceOnly);

    ParsedAddress getAddress();

    String getLabel();

    String getStreet();

    String getPostalCode();

    int getCount();

    void clear();

    boolean isValid();

    Object getData();
}
