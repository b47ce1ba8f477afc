/*
 * Public mutable fields for ReverseGeocodingRequest. A value takes effect only once its has flag
 * is also set, because the request skips any value whose flag is false.
 */
package com.fenvovel.j2me.framework.protocol;

public final class ReverseGeocodingRequestBuilder {
	public long latitude;
	public boolean hasLatitude  = false;
	public long longitude;
	public boolean hasLongitude = false;
	public boolean detailDescflag ;
	public boolean hasDetailDescflag = false;
	public int zoomLevel;
	public boolean hasZoomLevel = false;
	public boolean containWeather;
	public boolean hasContainWeather = false;
	ReverseGeocodingRequestBuilder() {
		this((byte) 0);
	}
	private ReverseGeocodingRequestBuilder(byte b) {
	}
}
