package com.fenvovel.data.serverproxy.impl.ffp;

import com.fenvovel.radio.RadioListener;

/**
 * Keeps the last cell signal strength (dBm) that the radio reported, for the cell-based location
 * requests.
 */
public final class CellRssHolder implements RadioListener {
    private static final CellRssHolder instance = new CellRssHolder();

    private volatile int value;

    private CellRssHolder() {
    }

    public static CellRssHolder getInstance() {
        return instance;
    }

    /** The last signal strength in dBm, 0 before any report. */
    public int getValue() {
        return value;
    }

    public void onSignalStrengthChanged(int dbm) {
        value = dbm;
    }

    public void onServiceStateChanged() {
    }
}
