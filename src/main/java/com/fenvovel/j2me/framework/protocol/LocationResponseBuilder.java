/*
 * Values and flags that LocationResponse.parseFrom assigns before the LocationResponse constructor
 * copies them; every flag starts false.
 */
package com.fenvovel.j2me.framework.protocol;

public final class LocationResponseBuilder {

	int status;

	boolean hasStatus = false;

	String errorMessage;

	boolean hasErrorMessage = false;

	long latitude;

	boolean hasLatitude = false;

	long longtitude;

	boolean hasLongtitude = false;

	long accuracy;

	boolean hasAccuracy = false;

	long timeStamp;

	boolean hasTimeStamp = false;

	LocationResponseBuilder() {
	}
}
