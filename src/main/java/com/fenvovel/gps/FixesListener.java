/*
 * Callback that receives an array of fixes along with an int argument.
 */
package com.fenvovel.gps;

import com.fenvovel.location.GpsLocation;

public interface FixesListener {
    void onFixes(GpsLocation fixes[], int from);
}
