package com.fenvovel.data.serializable;

import com.fenvovel.location.GpsLocation;
import com.fenvovel.radio.CellInfo;

/**
 * Converts GPS fixes and cell data to and from bytes.
 */
public interface LocationSerializer {
    byte[] serialize(GpsLocation location);

    GpsLocation deserialize(byte[] bytes);

    byte[] serializeRadio(CellInfo cellInfo);

    CellInfo deserializeRadio(byte[] bytes);
}
