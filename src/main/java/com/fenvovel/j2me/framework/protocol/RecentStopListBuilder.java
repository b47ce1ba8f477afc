/*
 * Mutable holder for RecentStopList. setLastSyncTime sets the value and its flag together and
 * returns the builder for chaining. build wraps the current state without copying the Vector.
 */
package com.fenvovel.j2me.framework.protocol;

import java.util.Vector;

public final class RecentStopListBuilder {
	public Vector recentStops = new Vector();
	public boolean hasRecentStops = false;
	long lastSyncTime;
	boolean hasLastSyncTime = false;

	RecentStopListBuilder() {
		this((byte) 0);
	}

	private RecentStopListBuilder(byte b) {
	}

	public final RecentStopList build() {
		return new RecentStopList(this);
	}

	public final RecentStopListBuilder setLastSyncTime(long lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
		hasLastSyncTime = true;
		return this;
	}
}
