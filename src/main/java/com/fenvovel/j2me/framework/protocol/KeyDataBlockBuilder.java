/*
 * Holds the two lists that the KeyDataBlock constructor takes by reference; both start empty.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class KeyDataBlockBuilder {

	public Vector keys = new Vector();

	public boolean hasKeys = false;

	public Vector data = new Vector();

	public boolean hasData = false;

	KeyDataBlockBuilder() {
	}

}
