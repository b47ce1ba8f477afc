/*
 * Collects values for a StopAddress before it is built: each setter stores one value, marks its
 * flag and returns this so calls chain, and build() copies everything into a new StopAddress.
 */
package com.fenvovel.j2me.framework.protocol;

public final class StopAddressBuilder {
	/**
	 * Fields are package-private so StopAddress.parseField can fill the ones that have no setter
	 * here (tags 6, 16, 19 and 21 to 28) and the StopAddress constructor can copy all of them;
	 * each value counts only when its has-flag is true.
	 */
	int latitude;
	boolean hasLatitude;
	int longitude;
	boolean hasLongitude;
	int stopType;
	boolean hasStopType;
	int stopStatus;
	boolean hasStopStatus;
	boolean geocoded;
	boolean hasGeocoded;
	int hashCodeValue;
	boolean hasHashCodeValue;
	boolean shareAddress;
	boolean hasShareAddress;
	String label;
	boolean hasLabel;
	String firstLine;
	boolean hasFirstLine;
	String city;
	boolean hasCity;
	String state;
	boolean hasState;
	String stopId;
	boolean hasStopId;
	String zip;
	boolean hasZip;
	String country;
	boolean hasCountry;
	String county;
	boolean hasCounty;
	String lastLine;
	boolean hasLastLine;
	String streetName;
	boolean hasStreetName;
	String crossStreetName;
	boolean hasCrossStreetName;
	String door;
	boolean hasDoor;
	AddressChangeStatus geoCodeSubStatus;
	boolean hasGeoCodeSubStatus;
	String sublocality;
	boolean hasSublocality;
	String locality;
	boolean hasLocality;
	String subStreet;
	boolean hasSubStreet;
	String addressId;
	boolean hasAddressId;
	String buildingName;
	boolean hasBuildingName;
	String locale;
	boolean hasLocale;
	String suite;
	boolean hasSuite;
	String phoneNumber;
	boolean hasPhoneNumber;

	/**
	 * Package-private; callers outside the package obtain a builder through
	 * StopAddress.newBuilder().
	 */
	StopAddressBuilder() {
	}

	/**
	 * Can be called more than once; each call gives a separate StopAddress holding the builder's
	 * values at that moment, and later setter calls do not change records already built.
	 */
	public final StopAddress build() {
		return new StopAddress(this);
	}

	/**
	 * Calling a setter again replaces the value and keeps the flag true; no setter ever clears a
	 * flag, so once set, a field stays set for every later build.
	 */
	public final StopAddressBuilder setLatitude(int aValue) {
		this.latitude = aValue;
		this.hasLatitude = true;
		return this;
	}

	/**
	 * A null argument is stored as is and still marks the field set, so the built record passes
	 * the null to the output and prints it as null.
	 */
	public final StopAddressBuilder setLabel(String aValue) {
		this.label = aValue;
		this.hasLabel = true;
		return this;
	}

	public final StopAddressBuilder setGeocoded(boolean aValue) {
		this.geocoded = aValue;
		this.hasGeocoded = true;
		return this;
	}

	public final StopAddressBuilder setLongitude(int aValue) {
		this.longitude = aValue;
		this.hasLongitude = true;
		return this;
	}

	public final StopAddressBuilder setFirstLine(String aValue) {
		this.firstLine = aValue;
		this.hasFirstLine = true;
		return this;
	}

	public final StopAddressBuilder setShareAddress(boolean aValue) {
		this.shareAddress = aValue;
		this.hasShareAddress = true;
		return this;
	}

	public final StopAddressBuilder setStopType(int aValue) {
		this.stopType = aValue;
		this.hasStopType = true;
		return this;
	}

	public final StopAddressBuilder setCity(String aValue) {
		this.city = aValue;
		this.hasCity = true;
		return this;
	}

	public final StopAddressBuilder setStopStatus(int aValue) {
		this.stopStatus = aValue;
		this.hasStopStatus = true;
		return this;
	}

	public final StopAddressBuilder setState(String aValue) {
		this.state = aValue;
		this.hasState = true;
		return this;
	}

	public final StopAddressBuilder setStopId(String aValue) {
		this.stopId = aValue;
		this.hasStopId = true;
		return this;
	}

	public final StopAddressBuilder setZip(String aValue) {
		this.zip = aValue;
		this.hasZip = true;
		return this;
	}

	public final StopAddressBuilder setCountry(String aValue) {
		this.country = aValue;
		this.hasCountry = true;
		return this;
	}

	public final StopAddressBuilder setCounty(String aValue) {
		this.county = aValue;
		this.hasCounty = true;
		return this;
	}

	public final StopAddressBuilder setStreetName(String aValue) {
		this.streetName = aValue;
		this.hasStreetName = true;
		return this;
	}

	public final StopAddressBuilder setCrossStreetName(String aValue) {
		this.crossStreetName = aValue;
		this.hasCrossStreetName = true;
		return this;
	}
}
