package com.fenvovel.data.dao.serverproxy;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.data.serializable.SerializerFactory;
import com.fenvovel.persistent.Store;

/**
 * Data storage for locator
 */
public final class ServiceLocatorDao extends BaseDao {

    /**
     * persist store for the data.
     */
    public Store store;

    /**
     * locator session
     */
    public ServiceLocator serviceLocator;

    /**
     * cached key
     */
    public String cachedKey;

    /**
     * constructor
     */
    public ServiceLocatorDao(Store store) {
        this.store = store;
    }

    /**
     * read the persistent store to get the key
     */
    public final String getKey() {
        // An empty string counts as not cached, so after reset the next call reads the store
        // again. The bytes are decoded with the platform default charset.
        if (cachedKey == null || cachedKey.length() <= 0) {
            if (store != null) {
                byte[] pkey = store.get(500002);
                if (pkey != null) {
                    cachedKey = new String(pkey);
                }
            }
        }
        return cachedKey;
    }

    /**
     * Read the persistent store to get locator information
     */
    public final StringMap loadSavedInfo() {
        if (store != null) {
            // Returns null when there is no store or no saved record.
            byte[] bytes = store.get(500001);
            if (bytes != null) {
                return SerializerFactory.instance.getPrimitiveSerializer().deserializeStringMap(bytes);
            }
        }
        return null;
    }

    /**
     * Read persistent store to get locator fallback information
     */
    public final StringMap loadFallbackInfo() {
        if (store != null) {
            // Fallback info is kept in its own record, separate from the saved info.
            byte[] bytes = store.get(500003);
            if (bytes != null) {
                return SerializerFactory.instance.getPrimitiveSerializer().deserializeStringMap(bytes);
            }
        }
        return null;
    }

    /**
     * flush data into persistent data.
     */
    public final synchronized void flush() {
        // Unlike the loaders, flush and reset need a non-null store.
        store.flush();
    }

    /**
     * reset method.
     */
    public final synchronized void reset() {
        cachedKey = "";
        store.clear();
    }

    /**
     * The resource types a service locator sync asks for, as the combination sync takes them:
     * SERVICE_LOCATOR (0) alone, or every type (0 to 12) when all is true.
     */
    public final java.util.Vector getRequestData(boolean all) {
        java.util.Vector types = new java.util.Vector();
        int last = all ? 12 : 0;
        for (int type = 0; type <= last; type++) {
            types.addElement(Integer.valueOf(type));
        }
        return types;
    }
}
