package com.fenvovel.tnui.core;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A widget's style table: int keys to EventHandler2 values.
 */
public class Theme {
    private final Hashtable values = new Hashtable();

    /**
     * A null value removes the key.
     */
    public void put(int key, EventHandler2 value) {
        if (value == null) {
            remove(key);
        } else {
            this.values.put(Integer.valueOf(key), value);
        }
    }

    public EventHandler2 get(int key) {
        return (EventHandler2) this.values.get(Integer.valueOf(key));
    }

    public void remove(int key) {
        this.values.remove(Integer.valueOf(key));
    }

    /**
     * Copies every value of the other theme into this one, replacing values under the same keys.
     */
    public void putAll(Theme other) {
        for (Enumeration keys = other.values.keys(); keys.hasMoreElements();) {
            Object key = keys.nextElement();
            this.values.put(key, other.values.get(key));
        }
    }
}
