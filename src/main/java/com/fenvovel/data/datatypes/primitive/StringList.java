package com.fenvovel.data.datatypes.primitive;

import java.util.Vector;

public final class StringList {
	public Vector strings = new Vector();
	
    /**
     * Gets the string from the list by index
     *
     * @param index The position of the string
     * @return      The string
     */
	public final String getString(int index) {
		// Throws ArrayIndexOutOfBoundsException for an out-of-range index. The result is null if a
		// null was added.
		return (String) strings.elementAt(index);
	}

    /**
     * Adds the string into the list
     *
     * @param str The string to add into the list
     */
	public final void addString(String str) {
		strings.addElement(str);
	}
}
