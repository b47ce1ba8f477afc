package com.fenvovel.i18n;

import com.fenvovel.persistent.Store;
import com.fenvovel.persistent.StoreFactory;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Resources downloaded from the server (ResourceImporter): strings by id and language, and
 * bundles of files by kind and name. They override the ones shipped in the assets, and save()
 * keeps them in a store so that they outlive the process.
 */
public class ResourcePool {
    private static final String STORE_NAME = "resource_pool";

    private final Hashtable strings = new Hashtable();
    private final Hashtable bundles = new Hashtable();
    private final StoreFactory factory;
    private Store store;

    ResourcePool(StoreFactory factory) {
        this.factory = factory;
    }

    /**
     * The bundle of files of a kind ("images", "binaries") and name; generic bundles are shared
     * by all variants. Created on first use.
     */
    public synchronized Hashtable getBundle(String kind, String name, boolean generic) {
        open();
        String key = kind + "/" + name + (generic ? "/generic" : "");
        Hashtable bundle = (Hashtable) this.bundles.get(key);
        if (bundle == null) {
            bundle = new Hashtable();
            this.bundles.put(key, bundle);
        }
        return bundle;
    }

    public synchronized void putString(int id, String language, String text) {
        open();
        this.strings.put(language + ":" + id, text);
    }

    synchronized String getString(int id, String language) {
        open();
        return (String) this.strings.get(language + ":" + id);
    }

    synchronized byte[] getBytes(String name) {
        open();
        for (Enumeration e = this.bundles.elements(); e.hasMoreElements();) {
            byte[] data = (byte[]) ((Hashtable) e.nextElement()).get(name);
            if (data != null) {
                return data;
            }
        }
        return null;
    }

    /**
     * Writes every string ("s" key) and file ("f" key, per bundle) to the store.
     */
    public synchronized void save() {
        open();
        if (this.store == null) {
            return;
        }
        try {
            for (Enumeration e = this.strings.keys(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                this.store.put("s\n" + key, ((String) this.strings.get(key)).getBytes("UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.toString());
        }
        for (Enumeration e = this.bundles.keys(); e.hasMoreElements();) {
            String bundleKey = (String) e.nextElement();
            Hashtable bundle = (Hashtable) this.bundles.get(bundleKey);
            for (Enumeration f = bundle.keys(); f.hasMoreElements();) {
                String name = (String) f.nextElement();
                this.store.put("f\n" + bundleKey + "\n" + name, (byte[]) bundle.get(name));
            }
        }
        this.store.flush();
    }

    /**
     * Reads what an earlier save() kept, once.
     */
    private void open() {
        if (this.store != null || this.factory == null) {
            return;
        }
        this.store = this.factory.openStore(0, STORE_NAME);
        this.store.load();
        try {
            for (Enumeration e = this.store.keyEnumeration(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                String[] parts = key.split("\n");
                if (parts.length == 2 && "s".equals(parts[0])) {
                    this.strings.put(parts[1], new String(this.store.get(key), "UTF-8"));
                } else if (parts.length == 3 && "f".equals(parts[0])) {
                    Hashtable bundle = (Hashtable) this.bundles.get(parts[1]);
                    if (bundle == null) {
                        bundle = new Hashtable();
                        this.bundles.put(parts[1], bundle);
                    }
                    bundle.put(parts[2], this.store.get(key));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e.toString());
        }
    }
}
