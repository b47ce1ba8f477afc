package com.fenvovel.app;

import java.util.Vector;

/**
 * Receives the entries (ContactInfo) of a picked or searched contact, or the reason there are none.
 */
public interface ContactResultListener {
    void onResult(Vector contacts);

    void onError(String error);
}
