/*
 * Mutable state filled by ElementListProto.parseField. Both Vectors start empty and pass to the
 * built message by reference.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class ElementListProtoBuilder
{
    int id;
    boolean hasId = false;
    Vector intArgs = new Vector();
    boolean hasIntArgs = false;
    Vector elements = new Vector();
    boolean hasElements = false;

	ElementListProtoBuilder() {
	}
}
