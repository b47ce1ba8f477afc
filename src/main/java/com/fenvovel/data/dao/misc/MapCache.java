package com.fenvovel.data.dao.misc;

import com.fenvovel.persistent.StorageFile;
import com.fenvovel.persistent.StoreFactory;

/**
 * The map engine's tile cache directory: "mapcache" under the app's files directory (storage
 * type 1). OpenGlMapWidget.initMapCache sizes the cache from its free space and hands its path to
 * the engine.
 */
public final class MapCache {

    private MapCache() {
    }

    /** The cache directory (created when missing), or null while storage cannot be opened. */
    public static StorageFile getFile() {
        try {
            StorageFile dir = StoreFactory.instance.openStorage("mapcache", null, 1);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir;
        } catch (Exception e) {
            return null;
        }
    }
}
