/*
 * Callbacks that receive a GpsLocation through onAlert and a stop signal through onStop.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.location.GpsLocation;

public interface LocationTrackerListener {
	void onAlert(GpsLocation gpsLocation);
	void onStop();
}
