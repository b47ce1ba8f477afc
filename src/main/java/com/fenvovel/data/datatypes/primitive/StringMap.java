package com.fenvovel.data.datatypes.primitive;

import java.util.Hashtable;

public final class StringMap {
	public Hashtable map = new Hashtable();
	
    /**
     * Gets the string based on a key value
     *
     * @param key   The key
     * @return      The string
     */
	public final String get(String key) {
		// Returns null when the key is absent. Hashtable throws NullPointerException for a null
		// key.
		return (String) map.get(key);
	}

    /**
     * Places the key and a string into the map
     *
     * @param key   The key
     * @param value The string to map to the key
     */
	public final void put(String key, String value) {
		// Hashtable rejects a null key or value with NullPointerException. An existing value for
		// the key is replaced.
		map.put(key, value);
	}
}
