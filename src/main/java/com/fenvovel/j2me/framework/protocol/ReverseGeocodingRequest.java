/*
 * Request message whose five optional values are copied from a ReverseGeocodingRequestBuilder. The
 * caller sets the builder's public fields and flags, then passes it to the public constructor.
 * Writing with a, sizing with d and toString each walk fields 1 to 5 in order and skip any whose
 * flag is false, so a builder with nothing set gives a size of zero.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

/**
 * Location message with optional latitude, longitude, detail flag, zoom level and weather flag
 * (tags 1 to 5), built from a ReverseGeocodingRequestBuilder.
 */
public final class ReverseGeocodingRequest extends net.jarlehansen.protobuf.javame.b {
	private final long latitude;
	private final boolean hasLatitude;
	private final long longitude;
	private final boolean hasLongitude;
	private final boolean detailDescflag;
	private final boolean hasDetailDescflag;
	private final int zoomLevel;
	private final boolean hasZoomLevel;
	private final boolean containWeather;
	private final boolean hasContainWeather;

	static {
		new net.jarlehansen.protobuf.javame.input.taghandler.a();
	}

	/**
	 * Public so code outside the package can construct the request from a filled builder. The byte
	 * argument of the private overload is ignored.
	 */
	public ReverseGeocodingRequest(ReverseGeocodingRequestBuilder locInfoBuilder) {
		this(locInfoBuilder, (byte) 0);
	}
	private ReverseGeocodingRequest(ReverseGeocodingRequestBuilder locInfoBuilder, byte b) {
		this.latitude = locInfoBuilder.latitude;
		this.hasLatitude = locInfoBuilder.hasLatitude;
		this.longitude = locInfoBuilder.longitude;
		this.hasLongitude = locInfoBuilder.hasLongitude;
		this.detailDescflag = locInfoBuilder.detailDescflag;
		this.hasDetailDescflag = locInfoBuilder.hasDetailDescflag;
		this.zoomLevel = locInfoBuilder.zoomLevel;
		this.hasZoomLevel = locInfoBuilder.hasZoomLevel;
		this.containWeather = locInfoBuilder.containWeather;
		this.hasContainWeather = locInfoBuilder.hasContainWeather;
	}
	public static ReverseGeocodingRequestBuilder newBuilder() {
		return new ReverseGeocodingRequestBuilder();
	}
	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output) {
		if (this.hasLatitude) {
			output.a(1, this.latitude);
		}
		if (this.hasLongitude) {
			output.a(2, this.longitude);
		}
		// Emission depends on the flag, not the value. A detailDescflag set explicitly to false is
		// still written, while an unset one is not.
		if (this.hasDetailDescflag) {
			output.a(3, this.detailDescflag);
		}
		if (this.hasZoomLevel) {
			output.a(4, this.zoomLevel);
		}
		if (this.hasContainWeather) {
			output.a(5, this.containWeather);
		}
	}
	@Override
	public final int d() {
		// Each size comes from ProtoFieldSizer by type: sizeOfLong for the two coordinates,
		// sizeOfBool for the two booleans and sizeOfInt for zoom. For example, with only latitude
		// and zoomLevel set, the result is sizeOfLong(1, latitude) plus sizeOfInt(4, zoomLevel).
		int serializedSize = 0;
		if (this.hasLatitude) {
			serializedSize += ProtoFieldSizer.sizeOfLong(1, this.latitude);
		}
		if (this.hasLongitude) {
			serializedSize += ProtoFieldSizer.sizeOfLong(2, this.longitude);
		}
		if (this.hasDetailDescflag) {
			serializedSize += ProtoFieldSizer.sizeOfBool(3, this.detailDescflag);
		}
		if (this.hasZoomLevel) {
			serializedSize += ProtoFieldSizer.sizeOfInt(4, this.zoomLevel);
		}
		if (this.hasContainWeather) {
			serializedSize += ProtoFieldSizer.sizeOfBool(5, this.containWeather);
		}
		return serializedSize;
	}
	
	@Override
	public final String toString() {
		// Booleans print as true or false, and unset fields are left out entirely.
		String className = this.getClass().getName() + "(";
		if (this.hasLatitude) {
			className += "latitude = " + this.latitude + "   ";
		}
		if (this.hasLongitude) {
			className += "longitude = " + this.longitude + "   ";
		}
		if (this.hasDetailDescflag) {
			className += "detailDescflag = " + this.detailDescflag + "   ";
		}
		if (this.hasZoomLevel) {
			className += "zoomLevel = " + this.zoomLevel + "   ";
		}
		if (this.hasContainWeather) {
			className += "containWeather = " + this.containWeather + "   ";
		}
		return className + ")";
	}
}
