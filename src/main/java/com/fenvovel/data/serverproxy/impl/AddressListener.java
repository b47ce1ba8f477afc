/*
 * Callback contract for addresses. Several onAddress variants deliver a ParsedAddress with a guid,
 * a name, text parts or a code, and two getters return a Vector of addresses and the selected
 * String.
 */
package com.fenvovel.data.serverproxy.impl;

import java.util.Vector;

import com.fenvovel.data.datatypes.address.ParsedAddress;

/**
 * Listener for addresses.
 *
 */
public interface AddressListener {
    void onAddress(String guid,
            ParsedAddress address,
            int reason);

    void onAddressWithName(String guid,
            String name,
            ParsedAddress address);

    void onAddressText(String first,
            String second,
            String third);

    void onAddressFull(String first,
            String second,
            String third,
            ParsedAddress address,
            int code);

    Vector getAddresses();

    String getSelected();
}
