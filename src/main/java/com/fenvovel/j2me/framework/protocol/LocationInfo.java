/*
 * Location message with fourteen optional scalar fields, each paired with a presence flag. Tags
 * 1–6 and 8–14 hold ints, and tag 7 holds the long gpsElapse. Values come from a
 * LocationInfoBuilder whose fields are public, so the caller sets each value and its flag
 * directly. There is no parseField. a() passes each present field to output in ascending tag
 * order. d() sums ProtoFieldSizer results under the same conditions, and toString() prints only
 * the present fields.
 */
package com.fenvovel.j2me.framework.protocol;

public final class LocationInfo extends net.jarlehansen.protobuf.javame.b {

	/**
	 * The has flags alone decide whether a value is written, sized or printed. A zero value with
	 * its flag set is still written, and a nonzero value with its flag false is dropped.
	 */
	private final int dataPackType;
	private final boolean hasDataPackType;

	private final int baseStationLat;
	private final boolean hasBaseStationLat;

	private final int baseStationLon;
	private final boolean hasBaseStationLon;

	private final int signalLevel;
	private final boolean hasSignalLevel;

	private final int gpsLat;
	private final boolean hasGpsLat;

	private final int gpsLon;
	private final boolean hasGpsLon;

	/**
	 * The only long field, so a() and d() use long-typed calls for it.
	 */
	private final long gpsElapse;
	private final boolean hasGpsElapse;

	private final int mobileNetworkCode;
	private final boolean hasMobileNetworkCode;

	private final int mobileCountryCode;
	private final boolean hasMobileCountryCode;

	private final int locationAreaCode;
	private final boolean hasLocationAreaCode;

	private final int cellId;
	private final boolean hasCellId;
	private final int baseStationId;
	private final boolean hasBaseStationId;

	private final int networkType;
	private final boolean hasNetworkType;

	private final int radioType;
	private final boolean hasRadioType;

	static {
		new net.jarlehansen.protobuf.javame.input.taghandler.a();
	}

	/**
	 * Copies every value and flag as given. A value whose flag was left false is still stored, but
	 * a(), d() and toString() ignore it.
	 */
	public LocationInfo(LocationInfoBuilder builder) {
		this.dataPackType = builder.dataPackType;
		this.hasDataPackType = builder.hasDataPackType;
		this.baseStationLat = builder.baseStationLat;

		this.hasBaseStationLat = builder.hasBaseStationLat;
		this.baseStationLon = builder.baseStationLon;

		this.hasBaseStationLon = builder.hasBaseStationLon;
		this.signalLevel = builder.signalLevel;

		this.hasSignalLevel = builder.hasSignalLevel;
		this.gpsLat = builder.gpsLat;

		this.hasGpsLat = builder.hasGpsLat;
		this.gpsLon = builder.gpsLon;

		this.hasGpsLon = builder.hasGpsLon;
		this.gpsElapse = builder.gpsElapse;

		this.hasGpsElapse = builder.hasGpsElapse;
		this.mobileNetworkCode = builder.mobileNetworkCode;

		this.hasMobileNetworkCode = builder.hasMobileNetworkCode;
		this.mobileCountryCode = builder.mobileCountryCode;

		this.hasMobileCountryCode = builder.hasMobileCountryCode;
		this.locationAreaCode = builder.locationAreaCode;

		this.hasLocationAreaCode = builder.hasLocationAreaCode;
		this.cellId = builder.cellId;

		this.hasCellId = builder.hasCellId;
		this.baseStationId = builder.baseStationId;

		this.hasBaseStationId = builder.hasBaseStationId;
		this.networkType = builder.networkType;

		this.hasNetworkType = builder.hasNetworkType;
		this.radioType = builder.radioType;

		this.hasRadioType = builder.hasRadioType;
	}

	public static LocationInfoBuilder newBuilder() {
		return new LocationInfoBuilder();
	}

	/**
	 * Tag 7 passes a long, so Java picks a different overload of output.a than for the int fields.
	 * Changing gpsElapse's type changes which overload runs.
	 */
	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output) {
		if (this.hasDataPackType) {
			output.a(1, dataPackType);
		}

		if (this.hasBaseStationLat) {
			output.a(2, baseStationLat);
		}

		if (this.hasBaseStationLon) {
			output.a(3, baseStationLon);
		}

		if (this.hasSignalLevel) {
			output.a(4, signalLevel);
		}

		if (this.hasGpsLat) {
			output.a(5, gpsLat);
		}

		if (this.hasGpsLon) {
			output.a(6, gpsLon);
		}

		if (this.hasGpsElapse) {
			output.a(7, gpsElapse);
		}

		if (this.hasMobileNetworkCode) {
			output.a(8, mobileNetworkCode);
		}

		if (this.hasMobileCountryCode) {
			output.a(9, mobileCountryCode);
		}

		if (this.hasLocationAreaCode) {
			output.a(10, locationAreaCode);
		}

		if (this.hasCellId) {
			output.a(11, cellId);
		} 

		if (this.hasBaseStationId) {
			output.a(12, baseStationId);
		}

		if (this.hasNetworkType) {
			output.a(13, networkType);
		}

		if (this.hasRadioType) {
			output.a(14, radioType);
		}
	}

	/**
	 * Each present int field adds sizeOfInt and gpsElapse adds sizeOfLong, matching what a()
	 * writes. With only cellId set, the result is sizeOfInt(11, cellId).
	 */
	@Override
	public final int d() {
		int size = 0;

		if (this.hasDataPackType) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(1, dataPackType);
		} 

		if (this.hasBaseStationLat) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(2, baseStationLat);
		} 

		if (this.hasBaseStationLon) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(3, baseStationLon);
		} 

		if (this.hasSignalLevel) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(4, signalLevel);
		} 

		if (this.hasGpsLat) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(5, gpsLat);
		} 

		if (this.hasGpsLon) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(6, gpsLon);
		}

		if (this.hasGpsElapse) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfLong(7, gpsElapse);
		} 

		if (this.hasMobileNetworkCode) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(8, mobileNetworkCode);
		} 

		if (this.hasMobileCountryCode) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(9, mobileCountryCode);
		} 

		if (this.hasLocationAreaCode) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(10, locationAreaCode);
		} 

		if (this.hasCellId) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(11, cellId);
		}

		if (this.hasBaseStationId) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(12, baseStationId);
		} 

		if (this.hasNetworkType) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(13, networkType);
		}
		if (this.hasRadioType) {
			size += com.fenvovel.data.serverproxy.ProtoFieldSizer.sizeOfInt(14, radioType);
		}
		return size;
	}

	/**
	 * Present fields print in tag order. With only cellId = 5 set, the text is the class name
	 * followed by (cellId = 5   ).
	 */
	@Override
	public java.lang.String toString() {
		java.lang.String result = this.getClass().getName() + '(';

		if (this.hasDataPackType) {
			result = result + "dataPackType = " + this.dataPackType + "   ";
		}

		if (this.hasBaseStationLat) {
			result = result + "baseStationLat = " + this.baseStationLat + "   ";
		}

		if (this.hasBaseStationLon) {
			result = result + "baseSataionLon = " + this.baseStationLon + "   ";
		}

		if (this.hasSignalLevel) {
			result = result + "signalLevel = " + this.signalLevel + "   ";
		}

		if (this.hasGpsLat) {
			result = result + "gpsLat = " + this.gpsLat + "   ";
		}

		if (this.hasGpsLon) {
			result = result + "gpsLon = " + this.gpsLon + "   ";
		}

		if (this.hasGpsElapse) {
			result = result + "gpsElapse = " + this.gpsElapse + "   ";
		}

		if (this.hasMobileNetworkCode) {
			result = result + "mobileNetworkCode = " + this.mobileNetworkCode
					+ "   ";
		}

		if (this.hasMobileCountryCode) {
			result = result + "mobileCountryCode = " + this.mobileCountryCode
					+ "   ";
		}

		if (this.hasLocationAreaCode) {
			result = result + "locationAreaCode = " + this.locationAreaCode
					+ "   ";
		} 

		if (this.hasCellId) {
			result = result + "cellId = " + this.cellId + "   ";
		} 

		if (this.hasBaseStationId) {
			result = result + "baseStationId = " + this.baseStationId + "   ";
		} 

		if (this.hasNetworkType) {
			result = result + "networkType = " + this.networkType + "   ";
		} 

		if (this.hasRadioType) {
			result = result + "radioType = " + this.radioType + "   ";
		}
		result = result + ')';
		return result;
	}
}
