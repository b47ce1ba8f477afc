/*
 * Keeps model values in a Hashtable keyed by Integer, so keys match by numeric value, not by
 * identity. All methods except toString are synchronized on the store; the typed getters and
 * removers read through getValue or removeValue and fall back to a default (false, -1, null or a
 * new empty Vector) when the entry is missing or has another type. Writers ignore a null key and
 * readers treat it as absent.
 */
package com.fenvovel.mvc;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class ValueStore {
    /**
     * Hashtable rejects null keys and values, hence the null checks in the methods below.
     */
    private Hashtable values = new Hashtable();

    public final synchronized void putInt(Integer key, int v) {
        putValue(key, new Integer(v));
    }

    public synchronized void putValue(Integer key, Object value) {
        if (key != null) {
            // A null value removes the entry instead of storing it, so containsKey then returns
            // false.
            if (value == null) {
                remove(key);
            } else {
                values.put(key, value);
            }
        }
    }

    /**
     * A missing or non-Boolean entry gives defaultValue.
     */
    public final synchronized boolean getBoolean(Integer key, boolean defaultValue) {
        Object obj = getValue(key);
        boolean b = defaultValue;
        if (obj != null && (obj instanceof Boolean)) {
            b = ((Boolean) obj).booleanValue();
        }
        return b;
    }
    
    public synchronized Object getValue(Integer key){
        Object obj = key == null ? null : values.get(key);

        return obj;
    }
    
    public final synchronized void putBoolean(Integer key, boolean v) {
        putValue(key, new Boolean(v));
    }

    /**
     * Returns the old value, or null for a null or absent key.
     */
    public synchronized Object removeValue(Integer key) {
        Object obj = null;
        if (key == null) {

        } else {
            obj = values.get(key);
            values.remove(key);
        }
        return obj;
    }

    public final synchronized boolean getBooleanValue(Integer key) {
        Object obj = getValue(key);
        boolean b = false;
        if (obj != null && (obj instanceof Boolean)) {
            b = ((Boolean) obj).booleanValue();
        }
        return b;
    }

    /**
     * Removes the entry whatever its type, but returns true only for a stored Boolean true.
     */
    public final synchronized boolean removeBoolean(Integer key) {
        Object obj = removeValue(key);
        if (obj != null && (obj instanceof Boolean)) {
            return ((Boolean) obj).booleanValue();
        }
        return false;
    }

    /**
     * Copies each entry of valueStore over this store, replacing equal keys and keeping keys that
     * valueStore lacks.
     */
    public final synchronized void putAll(ValueStore valueStore) {
        if (valueStore != null) {
            Enumeration keys = valueStore.values.keys();
            while (keys.hasMoreElements()) {
                Integer key = (Integer) keys.nextElement();
                values.put(key, valueStore.getValue(key));
            }
        }
    }

    public final synchronized String getString(Integer key) {
        Object obj = getValue(key);
        String result = null;
        if (obj != null) {
            if (obj instanceof String) {
                result = (String) obj;
            }
        }
        return result;
    }

    public final synchronized String removeString(Integer key) {
        Object obj = removeValue(key);
        String result = null;
        if (obj != null) {
            if (obj instanceof String) {
                result = (String) obj;
            }
        }
        return result;
    }

    /**
     * Absent and non-Integer entries both read as -1, so a stored -1 looks like absence; use
     * containsKey to tell them apart.
     */
    public final synchronized int getInt(Integer key) {
        Object obj = getValue(key);
        int result = -1;
        if (obj != null) {
            if (obj instanceof Integer) {
                result = ((Integer) obj).intValue();
            }
        }
        return result;
    }

    public final synchronized int removeInt(Integer key) {
        Object obj = removeValue(key);
        int result = -1;
        if (obj != null) {
            if (obj instanceof Integer) {
                result = ((Integer) obj).intValue();
            }
        }
        return result;
    }

    /**
     * Returns the stored Vector itself, so edits to it change the store; the fallback empty Vector
     * is not stored.
     */
    public final synchronized Vector getVector(Integer key) {
        Object obj = getValue(key);
        Vector result = new Vector();
        if (obj != null) {
            if (obj instanceof Vector) {
                result = (Vector) obj;
            }
        }
        return result;
    }

    public final synchronized Vector removeVector(Integer key) {
        Object obj = removeValue(key);
        Vector result = new Vector();
        if (obj != null) {
            if (obj instanceof Vector) {
                result = (Vector) obj;
            }
        }
        return result;
    }

    public final synchronized boolean containsKey(Integer key) {
        return key != null && values.containsKey(key);
    }

    public final synchronized void remove(Integer key) {
        if (key != null) {
            values.remove(key);
        }
    }

    public final synchronized void clear2() {
        values.clear();
    }

    @Override
    public String toString() {
        StringBuffer b = new StringBuffer();
        Enumeration e = values.keys();
        while (e.hasMoreElements()) {
            Object key = e.nextElement();
            Object obj = values.get(key);
            // Skips a value that is this store, which would otherwise make toString call itself
            // without end.
            if (obj != this) {
                b.append('(').append(key).append(',').append(obj).append(')');
            }
        }
        return b.toString();
    }
}
