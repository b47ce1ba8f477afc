package com.fenvovel.module.location;

import com.fenvovel.location.GpsLocation;
import com.fenvovel.radio.CellInfo;

/**
 * The class used to store cell tower->location map entries.
 */
public final class CellLocationEntry {
    /**
     * The cell tower.
     */
    public CellInfo radio;

    /**
     * The map location.
     */
    public GpsLocation location;

}
