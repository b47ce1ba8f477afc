/*
 * Public, mutable holder for LocationInfo. Every has flag starts false, and the caller must set it
 * to true alongside the value, or the value is left out of output, size and text. The constructor
 * is package-private, so instances come from LocationInfo.newBuilder().
 */
package com.fenvovel.j2me.framework.protocol;

public final class LocationInfoBuilder {

	public int dataPackType;
	public int baseStationLat;

	public int baseStationLon;
	public int signalLevel;

	public int gpsLat;
	public int gpsLon;

	public long gpsElapse;

	public int mobileNetworkCode;

	public int mobileCountryCode;
	public int locationAreaCode;

	public int cellId;

	public int baseStationId;
	public int networkType;
	public int radioType;

	public boolean hasDataPackType = false;
	public boolean hasBaseStationLat = false;
	public boolean hasBaseStationLon = false;
	public boolean hasSignalLevel = false;
	public boolean hasGpsLat = false;
	public boolean hasGpsLon = false;
	public boolean hasGpsElapse = false;
	public boolean hasMobileNetworkCode = false;
	public boolean hasMobileCountryCode = false;
	public boolean hasLocationAreaCode = false;
	public boolean hasCellId = false;
	public boolean hasBaseStationId = false;
	public boolean hasNetworkType = false;
	public boolean hasRadioType = false;

	LocationInfoBuilder() {
	}

}
