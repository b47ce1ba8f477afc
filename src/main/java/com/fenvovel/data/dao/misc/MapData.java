package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.persistent.Store;

/**
 * The map tiles last shown around the destination, for the screen's preview: tile records keyed
 * by the tile key's decimal string, and "last_location" (longitude, latitude, scale as three
 * 4-byte ints) for the center they were taken at.
 */
public final class MapData extends BaseDao {

    public Store store;

    /** Set by callers that put records, so that save() writes only then. */
    public boolean changed;

    public MapData(Store store) {
        this.store = store;
    }

    /** Reads the store again. */
    public void load() {
        store.load();
        changed = false;
    }

    /** The stored center as {longitude, latitude, scale}; null when none is stored. */
    public int[] getLastLocation() {
        byte[] data = store.get("last_location");
        if (data == null || data.length < 12) {
            return null;
        }
        return new int[] {GeoMath.readInt(data, 0), GeoMath.readInt(data, 4), GeoMath.readInt(data, 8)};
    }

    /** Writes the records out when they changed. */
    public void save() {
        if (changed) {
            store.flush();
            changed = false;
        }
    }
}
