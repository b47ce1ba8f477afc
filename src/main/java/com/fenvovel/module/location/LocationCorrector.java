package com.fenvovel.module.location;

import com.fenvovel.location.GpsLocation;

/**
 * The corrector used to disguise client location fix data.
 */
public abstract class LocationCorrector {

    /**
     * The corrector instance.
     */
    public static LocationCorrector instance;

    /**
     * This method corrects a single location, unless it is null or already corrected.
     * 
     * @param location
     *            The location to be corrected
     */
    public final void applyCorrection(GpsLocation location) {
        // Null or already mocked fixes return untouched, so repeated calls never shift a location
        // twice. The mocked flag is set only after correctLocation returns.
        if (location == null || location.isMocked())
            return;
        correctLocation(location);
        location.setMock(true);
    }

    /**
     * This method corrects an array of GPS fixes, with correction done only on the first fix to be
     * corrected. The delta correction (dLat, dLon) will be applied to other fixes.
     * 
     * @param fixes
     *            An array of fixes to be corrected (may be null)
     */
    public final void applyCorrections(GpsLocation[] fixes) {
        // A null or empty array is a no-op.
        if (fixes == null || fixes.length <= 0)
            return;

        int dLat, dLon;

        // find the first fix that is not corrected yet
        int i;
        // If every fix is null or mocked, i ends at fixes.length and the second loop never runs.
        for (i = 0, dLat = 0, dLon = 0; i < fixes.length; i++) {
            GpsLocation location = fixes[i];
            if (location == null || location.isMocked())
                continue;

            // remember the coordinates before correction
            int oldLat = location.getLatitude();
            int oldLon = location.getLongitude();

            // correct only the first non-mocked location
            correctLocation(location);
            // The delta is measured, not computed. For example, a latitude moving from 100 to 130
            // gives dLat = 30, and each later fix gains 30.
            dLat = location.getLatitude() - oldLat;
            dLon = location.getLongitude() - oldLon;
            location.setMock(true);

            // The break leaves i on the fix just corrected. The second loop starts there and skips
            // it because it is now mocked.
            break;
        }

        // for the following fixes, correct the fixes using the same (dLat, dLon)
        for (; i < fixes.length; i++) {
            GpsLocation location = fixes[i];
            if (location == null || location.isMocked())
                continue;

            // correctLocation runs once per array; every later non-mocked fix only gets the same
            // offset added.
            location.setLatitude(location.getLatitude() + dLat);
            location.setLongitude(location.getLongitude() + dLon);
            location.setMock(true);
        }
    }

    /**
     * This method must modify the coordinates in the specified location object.
     * 
     * @param location
     *            The location to be corrected
     */
    protected abstract void correctLocation(GpsLocation location);

}
