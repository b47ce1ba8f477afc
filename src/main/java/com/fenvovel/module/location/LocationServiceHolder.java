package com.fenvovel.module.location;

/**
 * The JVM initialises this class on first access, so getInstance builds the service once, even
 * across threads.
 */
final class LocationServiceHolder {
	// the location service instance to be used
	static LocationService instance = new LocationService();

	// private constructor for static factory pattern
	private LocationServiceHolder() {
	}
}
