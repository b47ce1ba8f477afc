/*
 * Public field holder for LocationRequest. dataPack starts as an empty Vector, and the caller sets
 * the bitmap together with its flag.
 */
package com.fenvovel.j2me.framework.protocol;

public final class LocationRequestBuilder {
	public long locationRequestBitMap;
	public boolean hasLocationRequestBitMap = false;
	public java.util.Vector dataPack;
	public boolean hasDataPack = false;

	LocationRequestBuilder() {
		this.dataPack = new java.util.Vector();
	}
}
