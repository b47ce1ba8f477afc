package com.fenvovel.data.serverproxy.impl;

import java.util.Vector;

import com.fenvovel.data.datatypes.address.Address;

/**
 * Listener for address results.
 *
 */
public interface AddressResultListener {
    /**
     * Notifies the listener of an address result.
     *
     * @param address
     *            matched address
     * @param alias
     *            list of alias
     */
    void onAddressResult(Address address,
            Vector alias,
            String errorMsg,
            String audio,
            String tts);
}
