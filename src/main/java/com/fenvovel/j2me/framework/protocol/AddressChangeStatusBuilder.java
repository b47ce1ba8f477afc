/*
 * Mutable holder for the eight address flags and their has-flags. AddressChangeStatus.parseField
 * fills it field by field, and the AddressChangeStatus constructor rejects it unless all eight
 * has-flags are true.
 */
package com.fenvovel.j2me.framework.protocol;

public final class AddressChangeStatusBuilder {
	AddressChangeStatusBuilder() {
	}

	/** required*/
	boolean doorChanged;
	boolean hasDoorChanged = false;

	/** required*/
	boolean streetChanged;
	boolean hasStreetChanged = false;

	/** required*/
	boolean zipChanged;
	boolean hasZipChanged = false;

	/** required*/
	boolean cityChanged;
	boolean hasCityChanged = false;

	/** required*/
	boolean crossStreetChanged;
	boolean hasCrossStreetChanged = false;

	/** required*/
	boolean stateChanged;
	boolean hasStateChanged = false;

	/** required*/
	boolean countyChanged;
	boolean hasCountyChanged = false;

	/** required*/
	boolean countryChanged;
	boolean hasCountryChanged = false;

}
