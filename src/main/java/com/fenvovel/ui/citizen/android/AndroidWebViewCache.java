package com.fenvovel.ui.citizen.android;

import android.webkit.JavascriptInterface;

import java.util.Hashtable;

/**
 * The key/value store a web page reaches as "TempCache" from JavaScript; the app puts entries into
 * it and reads them back by key.
 */
final class AndroidWebViewCache {
    private final Hashtable entries = new Hashtable();

    @JavascriptInterface
    public final String get(String key) {
        return get((Object) key);
    }

    public final String get(Object key) {
        Object value = key == null ? null : entries.get(key);
        return value == null ? null : value.toString();
    }

    @JavascriptInterface
    public final void put(String key, String value) {
        entries.put(key, value);
    }

    @JavascriptInterface
    public final void clear() {
        entries.clear();
    }
}
