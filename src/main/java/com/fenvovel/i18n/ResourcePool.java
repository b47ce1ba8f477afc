package com.fenvovel.i18n;

import com.fenvovel.persistent.StoreFactory;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Resources downloaded from the server (ResourceImporter): strings by id and language, and
 * bundles of files by kind and name. They override the ones shipped in the assets.
 */
public class ResourcePool {
    private final Hashtable strings = new Hashtable();
    private final Hashtable bundles = new Hashtable();
    private final StoreFactory store;

    ResourcePool(StoreFactory store) {
        this.store = store;
    }

    /**
     * The bundle of files of a kind ("images", "binaries") and name; generic bundles are shared
     * by all variants. Created on first use.
     */
    public synchronized Hashtable getBundle(String kind, String name, boolean generic) {
        String key = kind + "/" + name + (generic ? "/generic" : "");
        Hashtable bundle = (Hashtable) this.bundles.get(key);
        if (bundle == null) {
            bundle = new Hashtable();
            this.bundles.put(key, bundle);
        }
        return bundle;
    }

    public synchronized void putString(int id, String language, String text) {
        this.strings.put(language + ":" + id, text);
    }

    synchronized String getString(int id, String language) {
        return (String) this.strings.get(language + ":" + id);
    }

    synchronized byte[] getBytes(String name) {
        for (Enumeration e = this.bundles.elements(); e.hasMoreElements();) {
            byte[] data = (byte[]) ((Hashtable) e.nextElement()).get(name);
            if (data != null) {
                return data;
            }
        }
        return null;
    }

    public void save() {
    }
}
