package com.fenvovel.module.location;

import com.fenvovel.location.GpsLocation;
import com.fenvovel.location.LocationUpdateListener;
import com.fenvovel.logger.Log2;

/**
 * Listener when the network location has been changed.
 */
final class NetworkLocationListener implements LocationUpdateListener {

	GpsLocation lastLocation;

	/**
	 * @param location
	 *            The new Location object
	 */
	@Override
	public final void onLocationUpdate(GpsLocation location) {
		// Stored before recording, including null. fillFromCache reads this field as the first
		// network candidate.
		lastLocation = location;
		LocationService.getInstance().recordLocation(location,
				"ANDROID_SYSTEM");

		if (Log2.enabled) {
			Log2.log(0, "Device_Network_Location",
					(location == null ? "null" : location.toString()));
		}
	}

}
