/*
 * Holds a string key; the constructor ignores type and always sets version to 2.
 */
package com.fenvovel.module.sync.apache;

public final class CacheKey {
    int version;

    public String key;

    public CacheKey(String key, int type) {
        this.key = key;
        version = 2;
    }
}
