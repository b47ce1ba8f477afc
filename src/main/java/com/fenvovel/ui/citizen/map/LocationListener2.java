package com.fenvovel.ui.citizen.map;

import com.fenvovel.location.GpsLocation;

/**
 * Receives GPS location alerts through onAlert and a stop notice through onStop.
 */
public interface LocationListener2 {
	void onAlert(GpsLocation gpsLocation);
	void onStop();
}
