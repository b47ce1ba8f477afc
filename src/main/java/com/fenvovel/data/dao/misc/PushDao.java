package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.persistent.Store;

/**
 * The push registration: the token and app id the push service gave (keys 1, 2) and the versions
 * sent with the registration (app version 3, protocol version 4, jar version 5).
 */
public final class PushDao extends BaseDao {

    public Store store;

    public String token;
    public String appId;

    public PushDao(Store store) {
        this.store = store;
        token = read(1);
        appId = read(2);
    }

    private String read(int key) {
        byte[] data = store.get(key);
        return data == null ? null : new String(data);
    }

    private void write(int key, String value) {
        if (value == null) {
            store.remove(key);
        } else {
            store.put(key, value.getBytes());
        }
        store.flush();
    }

    public void setAppVersion(String version) {
        write(3, version);
    }

    public void setProtocolVersion(String version) {
        write(4, version);
    }

    /** Records the version of the running build as the jar version. */
    public void updateJarVersion() {
        write(5, ModuleConfig.version);
    }
}
