/*
 * Holds eight required boolean flags (door, street, zip, city, cross street, state, county,
 * country) as message fields 1 to 8. Decoding goes field by field through parseField, which stores
 * each value and its has-flag in an AddressChangeStatusBuilder. The package-private constructor
 * then rejects the builder unless every has-flag is set, so a built instance always carries all
 * eight values. For that reason a writes and d sizes every field without presence checks, and both
 * must use the same field numbers.
 */
package com.fenvovel.j2me.framework.protocol;

import com.fenvovel.data.serverproxy.ProtoFieldSizer;

public final class AddressChangeStatus extends net.jarlehansen.protobuf.javame.b {

	private static net.jarlehansen.protobuf.javame.input.taghandler.b tagHandler = new net.jarlehansen.protobuf.javame.input.taghandler.a();

	/**
	 * Checks all eight has-flags before it copies any value, so a partly decoded builder never
	 * yields an instance. Example: a builder filled from tags 1 to 7 only has hasCountryChanged
	 * false, and the thrown message ends with substatus_COUNTRY_CHANGED:false, which shows the
	 * absent field.
	 */
	AddressChangeStatus(AddressChangeStatusBuilder addressChangeStatusBuilder) {
		if (!addressChangeStatusBuilder.hasDoorChanged || !addressChangeStatusBuilder.hasStreetChanged
				|| !addressChangeStatusBuilder.hasZipChanged || !addressChangeStatusBuilder.hasCityChanged
				|| !addressChangeStatusBuilder.hasCrossStreetChanged || !addressChangeStatusBuilder.hasStateChanged
				|| !addressChangeStatusBuilder.hasCountyChanged || !addressChangeStatusBuilder.hasCountryChanged) {

			throw new net.jarlehansen.protobuf.javame.c(
					"Not all required fields were included (false = not included in message), "
							+ " substatus_DOOR_CHANGED:" + addressChangeStatusBuilder.hasDoorChanged
							+ " substatus_STREET_CHANGED:" + addressChangeStatusBuilder.hasStreetChanged
							+ " substatus_ZIP_CHANGED:" + addressChangeStatusBuilder.hasZipChanged
							+ " substatus_CITY_CHANGED:" + addressChangeStatusBuilder.hasCityChanged
							+ " substatus_CROSSSTREET_CHANGED:" + addressChangeStatusBuilder.hasCrossStreetChanged
							+ " substatus_STATE_CHANGED:" + addressChangeStatusBuilder.hasStateChanged
							+ " substatus_COUNTY_CHANGED:" + addressChangeStatusBuilder.hasCountyChanged
							+ " substatus_COUNTRY_CHANGED:" + addressChangeStatusBuilder.hasCountryChanged);
		}

		// The values are copied only after the check passes, and each final field is assigned
		// exactly once here.
		this.doorChanged = addressChangeStatusBuilder.doorChanged;

		this.streetChanged = addressChangeStatusBuilder.streetChanged;

		this.zipChanged = addressChangeStatusBuilder.zipChanged;

		this.cityChanged = addressChangeStatusBuilder.cityChanged;

		this.crossStreetChanged = addressChangeStatusBuilder.crossStreetChanged;

		this.stateChanged = addressChangeStatusBuilder.stateChanged;

		this.countyChanged = addressChangeStatusBuilder.countyChanged;

		this.countryChanged = addressChangeStatusBuilder.countryChanged;

	}

	/**
	 * Every has-flag of the returned builder starts false, so the builder must be filled through
	 * parseField or direct package access before the constructor accepts it.
	 */
	public static AddressChangeStatusBuilder newBuilder() {
		return new AddressChangeStatusBuilder();
	}

	/**
	 * Decodes the field numbered tag into the builder and returns true, or returns false without
	 * touching the builder when tag is outside 1 to 8, including zero or negative tags. Example:
	 * tag 3 reads a boolean with b() into zipChanged and sets hasZipChanged, while tag 9 returns
	 * false. A repeated tag overwrites the earlier value.
	 */
	static boolean parseField(net.jarlehansen.protobuf.javame.input.a inputStream,
			AddressChangeStatusBuilder addressChangeStatusBuilder, int tag)
			throws net.jarlehansen.protobuf.javame.original.input.b {
		boolean isProperty = true;

		switch (tag) {
		case 1: {
			addressChangeStatusBuilder.doorChanged = inputStream.b();
			addressChangeStatusBuilder.hasDoorChanged = true;
			break;
		}

		case 2: {
			addressChangeStatusBuilder.streetChanged = inputStream.b();
			addressChangeStatusBuilder.hasStreetChanged = true;
			break;
		}

		case 3: {
			addressChangeStatusBuilder.zipChanged = inputStream.b();
			addressChangeStatusBuilder.hasZipChanged = true;
			break;
		}

		case 4: {
			addressChangeStatusBuilder.cityChanged = inputStream.b();
			addressChangeStatusBuilder.hasCityChanged = true;
			break;
		}

		case 5: {
			addressChangeStatusBuilder.crossStreetChanged = inputStream.b();
			addressChangeStatusBuilder.hasCrossStreetChanged = true;
			break;
		}

		case 6: {
			addressChangeStatusBuilder.stateChanged = inputStream.b();
			addressChangeStatusBuilder.hasStateChanged = true;
			break;
		}

		case 7: {
			addressChangeStatusBuilder.countyChanged = inputStream.b();
			addressChangeStatusBuilder.hasCountyChanged = true;
			break;
		}

		case 8: {
			addressChangeStatusBuilder.countryChanged = inputStream.b();
			addressChangeStatusBuilder.hasCountryChanged = true;
			break;
		}

		// An unmatched field number is only reported through the return value, and the stream is
		// not read in this case.
		default: {
			isProperty = false;
			break;
		}

		}

		return isProperty;
	}

	/**
	 * All eight booleans are written in field order with no presence check, because the
	 * constructor guarantees each one was set.
	 */
	@Override
	public void a(net.jarlehansen.protobuf.javame.output.a outputStream) {
		outputStream.a(1,this.doorChanged);

		outputStream.a(2,this.streetChanged);

		outputStream.a(3,this.zipChanged);

		outputStream.a(4,this.cityChanged);

		outputStream.a(5,this.crossStreetChanged);

		outputStream.a(6,this.stateChanged);

		outputStream.a(7,this.countyChanged);

		outputStream.a(8,this.countryChanged);

	}

	/**
	 * Adds the ProtoFieldSizer size of each of the eight booleans, and the field numbers must
	 * match those written in a so that the count agrees with the bytes written.
	 */
	@Override
	public int d() {
		int size = 0;

		size = size + ProtoFieldSizer.sizeOfBool(1, this.doorChanged);

		size = size + ProtoFieldSizer.sizeOfBool(2, this.streetChanged);

		size = size + ProtoFieldSizer.sizeOfBool(3, this.zipChanged);

		size = size + ProtoFieldSizer.sizeOfBool(4, this.cityChanged);

		size = size + ProtoFieldSizer.sizeOfBool(5, this.crossStreetChanged);

		size = size + ProtoFieldSizer.sizeOfBool(6, this.stateChanged);

		size = size + ProtoFieldSizer.sizeOfBool(7, this.countyChanged);

		size = size + ProtoFieldSizer.sizeOfBool(8, this.countryChanged);

		return size;
	}

	/**
	 * Each flag is printed under its substatus label, followed by three spaces, inside parentheses
	 * after the class name.
	 */
	@Override
	public String toString() {
		String ret = getClass().getName() + "(";

		ret += ("substatus_DOOR_CHANGED = " + this.doorChanged + "   ");

		ret += ("substatus_STREET_CHANGED = " + this.streetChanged + "   ");

		ret += ("substatus_ZIP_CHANGED = " + this.zipChanged + "   ");

		ret += ("substatus_CITY_CHANGED = " + this.cityChanged + "   ");

		ret += ("substatus_CROSSSTREET_CHANGED = " + this.crossStreetChanged + "   ");

		ret += ("substatus_STATE_CHANGED = " + this.stateChanged + "   ");

		ret += ("substatus_COUNTY_CHANGED = " + this.countyChanged + "   ");

		ret += ("substatus_COUNTRY_CHANGED = " + this.countryChanged + "   ");

		ret += ")";

		return ret;
	}


	/** required*/
	private final boolean doorChanged;


	/** required*/
	private final boolean streetChanged;


	/** required*/
	private final boolean zipChanged;


	/** required*/
	private final boolean cityChanged;


	/** required*/
	private final boolean crossStreetChanged;


	/** required*/
	private final boolean stateChanged;


	/** required*/
	private final boolean countyChanged;


	/** required*/
	private final boolean countryChanged;


}
