package com.fenvovel.data.serverproxy.impl;

import java.util.Vector;

/**
 * parse two layer vector map.
 *
 */
public interface PairListener {
    /**
     * Pairs arrive one at a time as two strings.
     */
    void onPair(String key, String value);

    Vector getPairs();
}
