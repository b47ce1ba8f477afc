package com.fenvovel.data.dao.misc;

import com.fenvovel.data.dao.BaseDao;
import com.fenvovel.data.datatypes.preference.PreferenceIntList;
import com.fenvovel.data.datatypes.preference.PreferenceValue;
import com.fenvovel.data.datatypes.primitive.StringMap;
import com.fenvovel.persistent.Store;

import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The settings and preferences DAO: values under int keys in one Store, kept as UTF-8 text so that
 * a value written as an int, a boolean or a string reads back in any of these forms. Preference
 * definitions (PreferenceValue) are held by id beside them.
 */
public final class MiscSettings extends BaseDao {

    public Store store;

    private final Hashtable preferences = new Hashtable();

    /** The preference groups shown on the preference page, and all groups. */
    public PreferenceIntList[] displayGroups;
    public PreferenceIntList[] allGroups;

    /** The user key the stored data belongs to (key 1047). */
    public String userKey;

    public MiscSettings(Store store) {
        this.store = store;
        this.userKey = getString(1047);
    }

    /** Records the user key the stored data belongs to. */
    public final void setUserKey(String key) {
        userKey = key;
        put(1047, key);
    }

    /** Records the secondary key (key 1048). */
    public final void setSecondaryKey(String key) {
        put(1048, key);
    }

    public final String getString(int key) {
        byte[] data = store.get(key);
        if (data == null) {
            return null;
        }
        try {
            return new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new String(data);
        }
    }

    /** Stores the value's text; null removes the key. */
    public final void put(int key, Object value) {
        if (value == null) {
            store.remove(key);
            return;
        }
        try {
            store.put(key, String.valueOf(value).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            store.put(key, String.valueOf(value).getBytes());
        }
    }

    public final int getInt(int key) {
        return getInt(key, 0);
    }

    /** The int under the key; a boolean reads as 1 or 0, anything else unreadable as the default. */
    public final int getInt(int key, int defaultValue) {
        String s = getString(key);
        if (s == null) {
            return defaultValue;
        }
        if ("true".equals(s) || "false".equals(s)) {
            return "true".equals(s) ? 1 : 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public final void putInt(int key, int value) {
        put(key, Integer.valueOf(value));
    }

    public final long getLong(int key) {
        String s = getString(key);
        try {
            return s == null ? 0L : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public final void putLong(int key, long value) {
        put(key, Long.valueOf(value));
    }

    /** True for "true" or a non-zero number. */
    public final boolean getBoolean(int key) {
        String s = getString(key);
        if (s == null) {
            return false;
        }
        return "true".equals(s) || getInt(key, 0) != 0;
    }

    public final void putBoolean(int key, boolean value) {
        put(key, value ? "true" : "false");
    }

    /** Whether the background navigation service runs; off until set under key 1045. */
    public final boolean isNavServiceEnabled() {
        return getBoolean(1045);
    }

    /** Whether location requests probe the network first; off until set under key 1046. */
    public final boolean isNetworkProbeEnabled() {
        return getBoolean(1046);
    }

    /** Keeps the account's features from the server, as "name=value" lines (key 1049). */
    public final void setFeatures(StringMap features) {
        StringBuffer text = new StringBuffer();
        for (Enumeration e = features.map.keys(); e.hasMoreElements();) {
            Object name = e.nextElement();
            text.append(name).append('=').append(features.map.get(name)).append('\n');
        }
        put(1049, text.toString());
    }

    /** Keeps the names of the purchased features, one a line (key 1050). */
    public final void setFeatureNames(String[] names) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; names != null && i < names.length; i++) {
            text.append(names[i]).append('\n');
        }
        put(1050, text.toString());
    }

    public final PreferenceValue getPreference(int id) {
        return (PreferenceValue) preferences.get(Integer.valueOf(id));
    }

    public final void setPreference(int id, PreferenceValue value) {
        if (value == null) {
            preferences.remove(Integer.valueOf(id));
        } else {
            preferences.put(Integer.valueOf(id), value);
        }
    }

    /** The ids of the known preference definitions. */
    public final int[] getPreferenceIds() {
        Vector ids = new Vector();
        for (Enumeration e = preferences.keys(); e.hasMoreElements();) {
            ids.addElement(e.nextElement());
        }
        int[] out = new int[ids.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = ((Integer) ids.elementAt(i)).intValue();
        }
        return out;
    }

    public final synchronized void save() {
        store.flush();
    }

    public final synchronized void clear() {
        store.clear();
        preferences.clear();
    }
}
