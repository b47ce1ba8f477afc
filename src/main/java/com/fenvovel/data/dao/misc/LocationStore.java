package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.primitive.ByteChunkList;
import com.fenvovel.data.serializable.LocationSerializer;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.module.location.CellLocationEntry;
import com.fenvovel.persistent.Store;

import java.util.Vector;

/**
 * Keeps the location cache between runs: the last fix (key 1), the last network fix (key 2) and
 * the cell tower to fix history (key 3, pairs of radio and fix chunks), through the location
 * serializer.
 */
public final class LocationStore extends BaseDao {

    public Store store;

    public LocationStore(Store store) {
        this.store = store;
    }

    private static LocationSerializer serializer() {
        return SerializerFactory.instance.getLocationSerializer();
    }

    private GpsLocation readLocation(int key) {
        byte[] data = store.get(key);
        return data == null ? null : serializer().deserialize(data);
    }

    private void writeLocation(int key, GpsLocation location) {
        if (location == null) {
            store.remove(key);
        } else {
            store.put(key, serializer().serialize(location));
        }
    }

    public GpsLocation getLastLocation() {
        return readLocation(1);
    }

    public void setLastLocation(GpsLocation location) {
        writeLocation(1, location);
    }

    public GpsLocation getCachedLocation() {
        return readLocation(2);
    }

    public void setCachedLocation(GpsLocation location) {
        writeLocation(2, location);
    }

    /** The stored history as CellLocationEntry objects, newest first; null when none is stored. */
    public Vector getCellHistory() {
        byte[] data = store.get(3);
        if (data == null) {
            return null;
        }
        ByteChunkList chunks = SerializerFactory.instance.getPrimitiveSerializer().deserializeChunkList(data);
        Vector history = new Vector();
        for (int i = 0; i + 1 < chunks.chunks.size(); i += 2) {
            CellLocationEntry entry = new CellLocationEntry();
            entry.radio = serializer().deserializeRadio(chunks.getChunk(i));
            entry.location = serializer().deserialize(chunks.getChunk(i + 1));
            history.addElement(entry);
        }
        return history;
    }

    public void setCellHistory(Vector history) {
        ByteChunkList chunks = new ByteChunkList();
        for (int i = 0; history != null && i < history.size(); i++) {
            CellLocationEntry entry = (CellLocationEntry) history.elementAt(i);
            if (entry.radio == null || entry.location == null) {
                continue;
            }
            chunks.addChunk(serializer().serializeRadio(entry.radio));
            chunks.addChunk(serializer().serialize(entry.location));
        }
        store.put(3, SerializerFactory.instance.getPrimitiveSerializer().serializeChunkList(chunks));
    }

    public void save() {
        store.flush();
    }
}
