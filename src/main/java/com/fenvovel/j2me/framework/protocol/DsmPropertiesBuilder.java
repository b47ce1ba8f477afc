/*
 * Callers fill the public Vector directly before passing the builder to DsmProperties.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class DsmPropertiesBuilder
{
	public Vector dsmProperties = new Vector();
	
	public boolean hasDsmProperties = false;

	DsmPropertiesBuilder() {
	}

}
