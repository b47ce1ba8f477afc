/*
 * Starts with an empty list and the flag false; SyncResourceInfo's constructor takes the list by
 * reference.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class SyncResourceInfoBuilder {
	public Vector syncResourceInfo;

	public boolean syncResourceInfoSet;

	SyncResourceInfoBuilder() {
		this.syncResourceInfo = new Vector();
		this.syncResourceInfoSet = false;
	}
}
