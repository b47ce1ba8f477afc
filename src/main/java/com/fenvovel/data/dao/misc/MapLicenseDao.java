package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.primitive.StringList;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.persistent.Store;

/**
 * Keeps the map license strings handed to the map engine (key 1). It only stores what it is given.
 */
public final class MapLicenseDao extends BaseDao {

    public Store store;

    public MapLicenseDao(Store store) {
        this.store = store;
    }

    /** The stored licenses; null when none are stored. */
    public String[] getLicenses() {
        byte[] data = store.get(1);
        if (data == null) {
            return null;
        }
        StringList list = SerializerFactory.instance.getPrimitiveSerializer().deserializeStringList(data);
        String[] licenses = new String[list.strings.size()];
        for (int i = 0; i < licenses.length; i++) {
            licenses[i] = list.getString(i);
        }
        return licenses;
    }

    /** Replaces the stored licenses; null removes them. */
    public void saveLicenses(String[] licenses) {
        if (licenses == null) {
            store.remove(1);
            return;
        }
        StringList list = new StringList();
        for (int i = 0; i < licenses.length; i++) {
            list.addString(licenses[i] == null ? "" : licenses[i]);
        }
        store.put(1, SerializerFactory.instance.getPrimitiveSerializer().serializeStringList(list));
    }

    public void save() {
        store.flush();
    }
}
