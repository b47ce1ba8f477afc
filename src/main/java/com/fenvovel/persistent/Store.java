package com.fenvovel.persistent;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>The purpose of this class is to define Store operation</p>
 */
public abstract class Store {

    private int type;
    /**
     * <p>store name</p>
     */
    protected String name;
    /**
     * Set by load; put, get, remove, flush, getSize, clear, count and keyEnumeration throw
     * IllegalStateException until then.
     */
    private boolean loaded;
    /**
     * <p>store data keys</p>
     */
    protected Vector keys;
    /**
     * True once put or remove has changed data since the last load, flush or clear; flush writes
     * only then.
     */
    private boolean dirty = false;

    public Store(String name, int type) {
        this.name = name;
        this.type = type;
    }

    /**
     * <P>Load the keys of the store</P>
     */
    public final void load() {
        // A fresh Vector before loadKeys, because subclasses either append to it or replace it
        // wholesale.
        keys = new Vector();
        loadKeys();
        loaded = true;
        dirty = false;
    }

    /** Whether put or remove changed data since the last load, flush or clear. */
    public final boolean isDirty() {
        return dirty;
    }

    /**
     * <p>Save data into Store</p>
     */
    public final void put(int key, byte[] data) {
        // Integer keys become their decimal string, so put(7, ...) and put("7", ...) share one
        // entry.
        put(key + "", data);
    }

    /**
     * <p>Save data into Store</p>
     */
    public final void put(String key, byte[] data) {
        if (!loaded) {
            throw new IllegalStateException("This store is not loaded.");
        }

        if (data == null) {
            throw new IllegalArgumentException("This data is null.");
        }
        // Data is written before the key is recorded; a repeated key overwrites and is not listed
        // twice.
        dirty = true;
        writeData(key, data);

        if (!keys.contains(key)) {
            keys.addElement(key);
        }
    }

    /**
     * <p>Returns the data stored under the key, or null if absent</p>
     */
    public final byte[] get(int key) {
        return get(key + "");
    }

    /**
     * <p>Returns the data stored under the key, or null if absent</p>
     */
    public final byte[] get(String key) {
        if (!loaded) {
            throw new IllegalStateException("This store is not loaded.");
        }

        // The key list is checked first, so unknown keys never reach readData.
        if (!keys.contains(key)) {
            return null;
        }

        return readData(key);
    }

    /**
     * <p>Get store name</p>
     * 
     * @return name
     */
    public final String getName() {
        return name;
    }

    protected abstract void writeData(String key, byte[] data);

    protected abstract void loadKeys();

    protected abstract void flushData();

    public final boolean containsKey(int key) {
        return containsKey(key + "");
    }

    /**
     * <p>Judge whether this store contain some key</p>
     * 
     * @return true or false
     */
    public final boolean containsKey(String key) {
        return keys.contains(key);
    }

    /**
     * <p>Returns the store type</p>
     */
    public final int getType() {
        return type;
    }

    protected abstract byte[] readData(String key);

    /**
     * <p>Remove some key</p> 
     */
    public final void remove(int key) {
        remove(key + "");
    }

    public final void remove(String key) {
        if (!loaded) {
            throw new IllegalStateException("This store is not loaded.");
        }

        if (keys.contains(key)) {
            dirty = true;

            deleteData(key);

            keys.removeElement(key);
        }
    }

    /**
     * <p>Write pending changes to the backing storage<P>
     */
    public final void flush() {
        if (!loaded) {
            throw new IllegalStateException("This store is not loaded.");
        }

        if (dirty) {
            flushData();

            // Cleared only after flushData returns, so a flushData that throws leaves the store
            // dirty.
            dirty = false;
        }
    }

    protected abstract void deleteData(String key);

    public final int getSize(String key) {
        if (!loaded) {
            throw new IllegalStateException("This store is not loaded.");
        }

        return sizeOf(key);
    }

    /**
     * Reads the whole value to measure it; missing data counts as 0 bytes.
     */
    public int sizeOf(String key) {
        byte[] value = readData(key);
        return value == null ? 0 : value.length;
    }

    public final void clear() {
        if (!loaded) {
            throw new IllegalStateException("This store is not loaded.");
        }

        clearData();
        keys.removeAllElements();
        // The backing data is already gone, so nothing remains to flush.
        dirty = false;
    }

    protected abstract void clearData();

    public final int count() {
        if (!loaded) {
            throw new IllegalStateException("This store is not loaded.");
        }

        return keys.size();
    }

    public final Enumeration keyEnumeration() {
        if (!loaded) {
            throw new IllegalStateException("This store is not loaded.");
        }

        return keys.elements();
    }
}
