/*
 * Holds a named list of integers kept as a Vector of Integer objects, and turns it into an int
 * array on first request, caching that array for later calls.
 */
package com.fenvovel.data.datatypes.preference;

import java.util.Vector;

public class PreferenceIntList {
    public int id;

    /**
     * The identifier of this list
     */
    public String name;

    /**
     * A Vector of Integers which contains the items
     */
    public Vector items;

    public int[] cachedItems;

    PreferenceIntList() {
    }

    public PreferenceIntList(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public final int[] getItemArray() {
        // Once cached, the array is returned as is, so later edits to items do not show; when
        // items is null nothing is cached and null is returned.
        if (cachedItems != null)
            return cachedItems;
        else {
            if (items != null) {
                cachedItems = new int[items.size()];
                for (int i = 0; i < items.size(); i++)
                    cachedItems[i] = ((Integer) items.elementAt(i)).intValue();
            }
            return cachedItems;
        }
    }
}
