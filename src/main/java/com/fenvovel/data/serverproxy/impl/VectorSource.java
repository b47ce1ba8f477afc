package com.fenvovel.data.serverproxy.impl;

import java.util.Vector;

/**
 * provide Vector java object
 */
public interface VectorSource {
    void refresh();

    /**
     * Returns the items; refresh is a separate call.
     */
    Vector getItems();
}
