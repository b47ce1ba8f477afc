/*
 * Holds one stop's coordinates, codes and address text as a record of final fields numbered by
 * tags 1 to 28, each paired with a flag that records whether it was set. A record is made by
 * filling a StopAddressBuilder, either through its setters or through parseField, which applies
 * one tag at a time from a net.jarlehansen.protobuf.javame input, and then calling build(). The
 * a(output) method hands each set field with its tag to the output in ascending tag order, and d()
 * adds up one amount per set field, so the two must always test the same flags. Tag 20 nests an
 * AddressChangeStatus record, handled through that class's own parseField, a and d.
 */
package com.fenvovel.j2me.framework.protocol;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class StopAddress extends net.jarlehansen.protobuf.javame.b {

	/**
	 * Shared by every parse of tag 20: each nested byte array gets a new input object built over
	 * it with this one handler.
	 */
	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

	/**
	 * The code applies no scaling or range check to latitude or longitude; whatever int the
	 * builder holds is stored, passed on and printed unchanged.
	 */
	private final int latitude;

	/**
	 * Each hasX flag is false unless a builder set the matching value, and only flagged fields are
	 * passed to the output, counted by d() or printed; an unset value stays at its Java default
	 * (0, false or null), which the getters return as is.
	 */
	private final boolean hasLatitude;

	private final int longitude;

	private final boolean hasLongitude;

	private final int stopType;

	private final boolean hasStopType;

	private final int stopStatus;

	private final boolean hasStopStatus;

	private final boolean geocoded;

	private final boolean hasGeocoded;

	/**
	 * Tag 6 value; the class does not override hashCode(), so this number plays no part in
	 * Object.hashCode().
	 */
	private final int hashCodeValue;

	private final boolean hasHashCodeValue;

	private final boolean shareAddress;

	private final boolean hasShareAddress;

	/**
	 * String fields come from tags 8 to 19 and 21 to 28; a null stored through a setter still
	 * counts as set, so it is passed to the output and printed as null.
	 */
	private final String label;

	private final boolean hasLabel;

	private final String firstLine;

	private final boolean hasFirstLine;

	private final String city;

	private final boolean hasCity;

	private final String state;

	private final boolean hasState;

	private final String stopId;

	private final boolean hasStopId;

	private final String zip;

	private final boolean hasZip;

	private final String country;

	private final boolean hasCountry;

	private final String county;

	private final boolean hasCounty;

	private final String lastLine;

	private final boolean hasLastLine;

	private final String streetName;

	private final boolean hasStreetName;

	private final String crossStreetName;

	private final boolean hasCrossStreetName;

	private final String door;

	private final boolean hasDoor;

	/**
	 * Nested record for tag 20; when several tag-20 entries are parsed, only the last one is kept.
	 */
	private final AddressChangeStatus geoCodeSubStatus;

	private final boolean hasGeoCodeSubStatus;

	private final String sublocality;

	private final boolean hasSublocality;

	private final String locality;

	private final boolean hasLocality;

	private final String subStreet;

	private final boolean hasSubStreet;

	private final String addressId;

	private final boolean hasAddressId;

	private final String buildingName;

	private final boolean hasBuildingName;

	private final String locale;

	private final boolean hasLocale;

	private final String suite;

	private final boolean hasSuite;

	private final String phoneNumber;

	private final boolean hasPhoneNumber;

	/**
	 * Copies every value and flag out of the builder, so later changes to the builder do not reach
	 * this instance; reached only through StopAddressBuilder.build().
	 */
	StopAddress(StopAddressBuilder builder) {
		this.latitude = builder.latitude;
		this.hasLatitude = builder.hasLatitude;
		this.longitude = builder.longitude;
		this.hasLongitude = builder.hasLongitude;
		this.stopType = builder.stopType;
		this.hasStopType = builder.hasStopType;
		this.stopStatus = builder.stopStatus;
		this.hasStopStatus = builder.hasStopStatus;
		this.geocoded = builder.geocoded;
		this.hasGeocoded = builder.hasGeocoded;
		this.hashCodeValue = builder.hashCodeValue;
		this.hasHashCodeValue = builder.hasHashCodeValue;
		this.shareAddress = builder.shareAddress;
		this.hasShareAddress = builder.hasShareAddress;
		this.label = builder.label;
		this.hasLabel = builder.hasLabel;
		this.firstLine = builder.firstLine;
		this.hasFirstLine = builder.hasFirstLine;
		this.city = builder.city;
		this.hasCity = builder.hasCity;
		this.state = builder.state;
		this.hasState = builder.hasState;
		this.stopId = builder.stopId;
		this.hasStopId = builder.hasStopId;
		this.zip = builder.zip;
		this.hasZip = builder.hasZip;
		this.country = builder.country;
		this.hasCountry = builder.hasCountry;
		this.county = builder.county;
		this.hasCounty = builder.hasCounty;
		this.lastLine = builder.lastLine;
		this.hasLastLine = builder.hasLastLine;
		this.streetName = builder.streetName;
		this.hasStreetName = builder.hasStreetName;
		this.crossStreetName = builder.crossStreetName;
		this.hasCrossStreetName = builder.hasCrossStreetName;
		this.door = builder.door;
		this.hasDoor = builder.hasDoor;
		this.geoCodeSubStatus = builder.geoCodeSubStatus;
		this.hasGeoCodeSubStatus = builder.hasGeoCodeSubStatus;
		this.sublocality = builder.sublocality;
		this.hasSublocality = builder.hasSublocality;
		this.locality = builder.locality;
		this.hasLocality = builder.hasLocality;
		this.subStreet = builder.subStreet;
		this.hasSubStreet = builder.hasSubStreet;
		this.addressId = builder.addressId;
		this.hasAddressId = builder.hasAddressId;
		this.buildingName = builder.buildingName;
		this.hasBuildingName = builder.hasBuildingName;
		this.locale = builder.locale;
		this.hasLocale = builder.hasLocale;
		this.suite = builder.suite;
		this.hasSuite = builder.hasSuite;
		this.phoneNumber = builder.phoneNumber;
		this.hasPhoneNumber = builder.hasPhoneNumber;
	}

	/**
	 * Starts an empty builder in which every flag is false.
	 */
	public static StopAddressBuilder newBuilder() {
		return new StopAddressBuilder();
	}

	/**
	 * Applies one field, chosen by tag, to the builder and returns true if the tag is one of 1 to
	 * 28; any other tag leaves the builder untouched and returns false. The case 20 loop shows the
	 * calling pattern: a caller keeps passing the next tag until this returns false, so an unknown
	 * tag ends that caller's loop. For example, tag 10 stores the string from input.a_3.b()
	 * through setCity, which sets hasCity, and returns true, while tag 29 returns false.
	 */
	static boolean parseField(net.jarlehansen.protobuf.javame.input.a input, StopAddressBuilder builder, int tag)
			throws UnsupportedEncodingException, net.jarlehansen.protobuf.javame.original.input.b {
		boolean result = false;
		switch (tag) {
		case 1:
			builder.setLatitude(input.a());
			result = true;
		break;
		case 2:
			builder.setLongitude(input.a());
			result = true;
		break;
		case 3:
			builder.setStopType(input.a());
			result = true;
		break;
		case 4:
			builder.setStopStatus(input.a());
			result = true;
		break;
		case 5:
			builder.setGeocoded(input.b());
			result = true;
		break;
		case 6:
			// The builder has no setter for this field, so the value and its flag are assigned
			// directly; without the flag line the value would be read but never passed on or
			// printed.
			builder.hashCodeValue = input.a();
			builder.hasHashCodeValue = true;
			result = true;
		break;
		case 7:
			builder.setShareAddress(input.b());
			result = true;
		break;
		case 8:
			builder.setLabel(input.a_3.b());
			result = true;
		break;
		case 9:
			builder.setFirstLine(input.a_3.b());
			result = true;
		break;
		case 10:
			builder.setCity(input.a_3.b());
			result = true;
		break;
		case 11:
			builder.setState(input.a_3.b());
			result = true;
		break;
		case 12:
			builder.setStopId(input.a_3.b());
			result = true;
		break;
		case 13:
			builder.setZip(input.a_3.b());
			result = true;
		break;
		case 14:
			builder.setCountry(input.a_3.b());
			result = true;
		break;
		case 15:
			builder.setCounty(input.a_3.b());
			result = true;
		break;
		case 16:
			// Direct assignment as for tag 6; tags 19 and 21 to 28 also have no builder setter, so
			// each sets its flag by hand.
			builder.lastLine = input.a_3.b();
			builder.hasLastLine = true;
			result = true;
		break;
		case 17:
			builder.setStreetName(input.a_3.b());
			result = true;
		break;
		case 18:
			builder.setCrossStreetName(input.a_3.b());
			result = true;
		break;
		case 19:
			builder.door = input.a_3.b();
			builder.hasDoor = true;
			result = true;
		break;
		case 20:
			// input.a(20) yields a Vector whose elements are cast to byte[]; each element is
			// parsed on its own into a fresh AddressChangeStatus.
			Vector buffers = input.a(20);
			for (int i = 0; i < buffers.size(); i++) {
				byte[] data = (byte[]) buffers.elementAt(i);
				AddressChangeStatusBuilder localBuilder = AddressChangeStatus
						.newBuilder();
				// Starts true so the loop runs at least once; it ends on the first tag that
				// AddressChangeStatus.parseField does not accept.
				boolean localHasMore = true;
				net.jarlehansen.protobuf.javame.input.a innerInput = new net.jarlehansen.protobuf.javame.input.a(data,
						tagHandler);
				while (localHasMore) {
					localHasMore = AddressChangeStatus.parseField(innerInput,
							localBuilder, innerInput.e());
				}
				// Each pass overwrites the previous record, so with three byte arrays only the
				// third survives; an empty Vector leaves the flag as it was, yet the case still
				// returns true.
				builder.geoCodeSubStatus = new AddressChangeStatus(localBuilder);
				builder.hasGeoCodeSubStatus = true;
			}
			result = true;
		break;
		case 21:
			builder.sublocality = input.a_3.b();
			builder.hasSublocality = true;
			result = true;
		break;
		case 22:
			builder.locality = input.a_3.b();
			builder.hasLocality = true;
			result = true;
		break;
		case 23:
			builder.subStreet = input.a_3.b();
			builder.hasSubStreet = true;
			result = true;
		break;
		case 24:
			builder.addressId = input.a_3.b();
			builder.hasAddressId = true;
			result = true;
		break;
		case 25:
			builder.buildingName = input.a_3.b();
			builder.hasBuildingName = true;
			result = true;
		break;
		case 26:
			builder.locale = input.a_3.b();
			builder.hasLocale = true;
			result = true;
		break;
		case 27:
			builder.suite = input.a_3.b();
			builder.hasSuite = true;
			result = true;
		break;
		case 28:
			builder.phoneNumber = input.a_3.b();
			builder.hasPhoneNumber = true;
			result = true;
		break;
		default:
			result = false;
		}
		return result;
	}

	/**
	 * Passes each set field with its tag number to the output in ascending tag order from 1 to 28;
	 * unset fields are skipped entirely, so a record built from an untouched builder calls nothing
	 * on the output.
	 */
	@Override
	public final void a(net.jarlehansen.protobuf.javame.output.a output) throws UnsupportedEncodingException {
		if (this.hasLatitude) {
			output.a(1, this.latitude);
		}
		if (this.hasLongitude) {
			output.a(2, this.longitude);
		}
		if (this.hasStopType) {
			output.a(3, this.stopType);
		}
		if (this.hasStopStatus) {
			output.a(4, this.stopStatus);
		}
		if (this.hasGeocoded) {
			output.a(5, this.geocoded);
		}

		if (this.hasHashCodeValue) {
			output.a(6, this.hashCodeValue);
		}
		if (this.hasShareAddress) {
			output.a(7, this.shareAddress);
		}
		if (this.hasLabel) {
			output.a(8, this.label);
		}
		if (this.hasFirstLine) {
			output.a(9, this.firstLine);
		}
		if (this.hasCity) {
			output.a(10, this.city);
		}
		if (this.hasState) {
			output.a(11, this.state);
		}
		if (this.hasStopId) {
			output.a(12, this.stopId);
		}
		if (this.hasZip) {
			output.a(13, this.zip);
		}
		if (this.hasCountry) {
			output.a(14, this.country);
		}
		if (this.hasCounty) {
			output.a(15, this.county);
		}
		if (this.hasLastLine) {
			output.a(16, this.lastLine);
		}
		if (this.hasStreetName) {
			output.a(17, this.streetName);
		}
		if (this.hasCrossStreetName) {
			output.a(18, this.crossStreetName);
		}
		if (this.hasDoor) {
			output.a(19, this.door);
		}
		if (this.hasGeoCodeSubStatus) {
			// The nested record's d() value goes to output.b before the nested record's own
			// a(output) call, so its fields follow that value; swapping the two calls changes what
			// the output receives.
			output.b(20, this.geoCodeSubStatus.d());
			this.geoCodeSubStatus.a(output);
		}
		if (this.hasSublocality) {
			output.a(21, this.sublocality);
		}
		if (this.hasLocality) {
			output.a(22, this.locality);
		}

		if (this.hasSubStreet) {
			output.a(23, this.subStreet);
		}
		if (this.hasAddressId) {
			output.a(24, this.addressId);
		}
		if (this.hasBuildingName) {
			output.a(25, this.buildingName);
		}
		if (this.hasLocale) {
			output.a(26, this.locale);
		}
		if (this.hasSuite) {
			output.a(27, this.suite);
		}
		if (this.hasPhoneNumber) {
			output.a(28, this.phoneNumber);
		}
	}

	/**
	 * Returns the stored value even when hasLatitude is false, in which case it is 0; the class
	 * exposes only hasStopId() for telling unset from set.
	 */
	public final int getLatitude() {
		return this.latitude;
	}

	public final int getLongitude() {
		return this.longitude;
	}

	/**
	 * Adds up one amount per set field, testing the same flags as a(output): ints go through
	 * ProtoFieldSizer.sizeOfInt, booleans through sizeOfBool, and strings through the library
	 * helper a.a(tag, value). For example, a record with only latitude and city set returns
	 * sizeOfInt(1, latitude) plus a.a(10, city). A field added to a(output) but not here, or the
	 * reverse, leaves the two methods covering different field sets.
	 */
	@Override
	public final int d() {
		int size = 0;
		if (this.hasLatitude) {
			size += ProtoFieldSizer.sizeOfInt(1, this.latitude);
		}

		if (this.hasLongitude) {
			size += ProtoFieldSizer.sizeOfInt(2, this.longitude);
		}
		if (this.hasStopType) {
			size += ProtoFieldSizer.sizeOfInt(3, this.stopType);
		}
		if (this.hasStopStatus) {
			size += ProtoFieldSizer.sizeOfInt(4, this.stopStatus);
		}
		if (this.hasGeocoded) {
			size += ProtoFieldSizer.sizeOfBool(5, this.geocoded);
		}
		if (this.hasHashCodeValue) {
			size += ProtoFieldSizer.sizeOfInt(6, this.hashCodeValue);
		}
		if (this.hasShareAddress) {
			size += ProtoFieldSizer.sizeOfBool(7, this.shareAddress);
		}
		if (this.hasLabel) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(8, this.label);
		}
		if (this.hasFirstLine) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(9, this.firstLine);
		}
		if (this.hasCity) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(10, this.city);
		}
		if (this.hasState) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(11, this.state);
		}
		if (this.hasStopId) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(12, this.stopId);
		}
		if (this.hasZip) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(13, this.zip);
		}
		if (this.hasCountry) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(14, this.country);
		}
		if (this.hasCounty) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(15, this.county);
		}
		if (this.hasLastLine) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(16, this.lastLine);
		}
		if (this.hasStreetName) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(17, this.streetName);
		}
		if (this.hasCrossStreetName) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(18, this.crossStreetName);
		}
		if (this.hasDoor) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(19, this.door);
		}
		if (this.hasGeoCodeSubStatus) {
			// Tag 20 is counted from the nested record's own d() result through sizeOfEnum.
			size += ProtoFieldSizer.sizeOfEnum(20, this.geoCodeSubStatus.d());
		}

		if (this.hasSublocality) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(21, this.sublocality);
		}

		if (this.hasLocality) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(22, this.locality);
		}

		if (this.hasSubStreet) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(23, this.subStreet);
		}

		if (this.hasAddressId) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(24, this.addressId);
		}

		if (this.hasBuildingName) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(25, this.buildingName);
		}
		if (this.hasLocale) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(26, this.locale);
		}
		if (this.hasSuite) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(27, this.suite);
		}
		if (this.hasPhoneNumber) {
			size += net.jarlehansen.protobuf.javame.original.output.a.a(28, this.phoneNumber);
		}

		return size;
	}

	public final int getStopType() {
		return this.stopType;
	}

	public final int getStopStatus() {
		return this.stopStatus;
	}

	/**
	 * Like the other getters, this returns false when the field was never set, the same as an
	 * explicit false.
	 */
	public final boolean isGeocoded() {
		return this.geocoded;
	}

	public final boolean isShareAddress() {
		return this.shareAddress;
	}

	public final String getLabel() {
		return this.label;
	}

	public final String getFirstLine() {
		return this.firstLine;
	}

	public final String getCity() {
		return this.city;
	}

	public final String getState() {
		return this.state;
	}

	public final String getStopId() {
		return this.stopId;
	}

	/**
	 * The only presence check exposed; it tells a stop id set to null apart from one never set,
	 * since getStopId() returns null in both cases.
	 */
	public final boolean hasStopId() {
		return this.hasStopId;
	}

	public final String getZip() {
		return this.zip;
	}

	public final String getCountry() {
		return this.country;
	}

	public final String getCounty() {
		return this.county;
	}

	/**
	 * Lists only the fields whose flags are set, each followed by three spaces. With only latitude
	 * 5 set the result is "com.fenvovel.j2me.framework.protocol.StopAddress(lat = 5   )". A string
	 * set to null prints as "null".
	 */
	@Override
	public final String toString() {
		// Built by repeated String concatenation, adding one "name = value" part per set field in
		// tag order; some labels differ from the field names, so latitude prints as lat and
		// hashCodeValue as hashCode.
		String result = getClass().getName() + "(";
		if (hasLatitude) {
			result += "lat = " + this.latitude + "   ";
		}
		if (hasLongitude) {
			result += "lon = " + this.longitude + "   ";
		}
		if (hasStopType) {
			result += "stopType = " + this.stopType + "   ";
		}
		if (hasStopStatus) {
			result += "stopStatus = " + this.stopStatus + "   ";
		}
		if (hasGeocoded) {
			result += "isGeocoded = " + this.geocoded + "   ";
		}

		if (hasHashCodeValue) {
			result += "hashCode = " + this.hashCodeValue + "   ";
		}

		if (hasShareAddress) {
			result += "isShareAddress = " + this.shareAddress + "   ";
		}
		if (hasLabel) {
			result += "label = " + this.label + "   ";
		}
		if (hasFirstLine) {
			result += "firstLine = " + this.firstLine + "   ";
		}

		if (hasCity) {
			result += "city = " + this.city + "   ";
		}
		if (hasState) {
			result += "state = " + this.state + "   ";
		}
		if (hasStopId) {
			result += "stopId = " + this.stopId + "   ";
		}

		if (hasZip) {
			result += "zip = " + this.zip + "   ";
		}
		if (hasCountry) {
			result += "country = " + this.country + "   ";
		}
		if (hasCounty) {
			result += "county = " + this.county + "   ";
		}
		if (hasLastLine) {
			result += "lastLine = " + this.lastLine + "   ";
		}
		if (hasStreetName) {
			result += "streetName = " + this.streetName + "   ";
		}
		if (hasCrossStreetName) {
			result += "crossStreetName = " + this.crossStreetName + "   ";
		}
		if (hasDoor) {
			result += "door = " + this.door + "   ";
		}
		if (hasGeoCodeSubStatus) {
			// The nested record is added through AddressChangeStatus's own toString.
			result += "geoCodeSubStatus = " + this.geoCodeSubStatus + "   ";
		}
		if (hasSublocality) {
			result += "sublocality = " + this.sublocality + "   ";
		}

		if (hasLocality) {
			result += "locality = " + this.locality + "   ";
		}
		if (hasSubStreet) {
			result += "subStreet = " + this.subStreet + "   ";
		}

		if (hasAddressId) {
			result += "addressId = " + this.addressId + "   ";
		}
		if (hasBuildingName) {
			result += "buildingName = " + this.buildingName + "   ";
		}
		if (hasLocale) {
			result += "locale = " + this.locale + "   ";
		}
		if (hasSuite) {
			result += "suite = " + this.suite + "   ";
		}
		if (hasPhoneNumber) {
			result += "phoneNumber = " + this.phoneNumber + "   ";
		}

		result += ")";
		return result;
	}
}
