package com.fenvovel.module.location;

import com.fenvovel.datatypes.GeoMath;
import com.fenvovel.gps.LocationFilter;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.logger.Log2;

/**
 * The filter based on a number of recent fixes. It has an array of the most recent GPS fixes.
 */
public final class LocationFixFilter implements LocationFilter {
    // the array of the most recent fixes
    private GpsLocation[] recentFixes = new GpsLocation[3];

    // the current index in recent fixes
    private int currentIndex = -1;

    /**
     * Construct an empty filter.
     */
    public LocationFixFilter() {
        // The three slots are allocated once and later overwritten through copyFrom, so the array
        // never holds the caller's objects.
        for (int i = 0; i < 3; i++)
            recentFixes[i] = new GpsLocation("");
        reset();
    }

    /**
     * Reset the filter. After reset, there will be no pre-filtered fixes. Only those who pass the filter will
     * be added to its internal storage.
     */
    private void reset() {
        // -1 marks an empty filter, so the next accepted fix goes to slot 0.
        currentIndex = -1;
        for (int i = 0; i < 3; i++)
            recentFixes[i].setValid(false);
    }

    /**
     * The method check if the given location is consistent with the specified recent GPS fix.
     * @param oldFix The old fix
     * @param newFix The new fix
     * @return true if consistent, false otherwise.
     */
    private boolean isConsistent(final GpsLocation oldFix, final GpsLocation newFix) {
        // if it is the same fix (same time) we don't check for consistency
        if (oldFix.getFixTime() == newFix.getFixTime())
            return true;

        // the allowed distance grows with the time between the fixes
        long threshold = (newFix.getFixTime() - oldFix.getFixTime()) * 10 * 1350;
        // Example: a fix time gap of 20 gives 20*10*1350 = 270000, below the floor, so 450000
        // applies. A gap of 100 gives 1350000.
        if (threshold < 450000)
            threshold = 450000; // minimum threshold

        // If the distance call throws, dist stays 0 and the fix counts as consistent.
        long dist = 0;
        try {
            dist = GeoMath.distance(oldFix
                    .getLatitude()
                    - newFix.getLatitude(), oldFix.getLongitude() - newFix.getLongitude(),
                    GeoMath.scaleFor(oldFix.getLatitude()));
        }
        catch (Exception e) {
            Log2.logError(getClass().getName(), e);
        }

        // The distance is scaled by 9000 before the comparison. For example, dist 50 gives 450000
        // and passes exactly at the minimum threshold.
        final boolean pass = (dist * 9000) <= threshold;
        if (!pass)
            Log2.log(0, getClass().getName(), "not pass distance test, " + dist * 9000 + "," + threshold);
        return pass;
    }

    // test if the recent fixes is full
    private boolean isFull() {
        // After a reset, slots fill in order 0, 1, 2 and stay valid until the next reset. A valid
        // slot 2 therefore means all three hold fixes.
        return recentFixes[2].isValid();
    }

    /**
     * Check if the given GPS fix passes the filtering condition.
     * 
     * @param newFix
     *            The fix to be checked
     * 
     * @return true if accepted, false otherwise
     */
    @Override
    public final boolean accept(final GpsLocation newFix) {
        // Fixes with zero fix time or 0,0 coordinates are rejected without changing the stored
        // history.
        if (newFix == null || newFix.getFixTime() == 0 ||
                (newFix.getLatitude() == 0 && newFix.getLongitude() == 0))
            return false;

        // If the filter is empty, we simply add this fix
        if (currentIndex == -1) {
            recentFixes[++currentIndex].copyFrom(newFix);
            return true;
        }

        // Check if the time interval is less than some value. If so, we continue
        // processing it, otherwise, we reset the oldFixes and add it to the array.
        GpsLocation lastRecentFix = recentFixes[currentIndex];
        // A gap where fixTime*10 >= 50000 (a difference of 5000 or more) restarts the history with
        // this fix alone and accepts it.
        if ((newFix.getFixTime() - lastRecentFix.getFixTime()) * 10 >= 50000) {
            reset();
            recentFixes[++currentIndex].copyFrom(newFix);
            return true;
        }

        GpsLocation lastFix = recentFixes[currentIndex];
        boolean timePassed = newFix.getFixTime() != 0
                && newFix.getFixTime() >= lastFix.getFixTime()
                && newFix.getTimestamp() >= lastFix.getTimestamp();
        // Neither the fix time nor the timestamp may go backwards.
        if (!timePassed)
            Log2.log(0, getClass().getName(), "not pass time validity test, " + "("
                    + newFix.getFixTime() + "," + lastFix.getFixTime() + "), " + "("
                    + newFix.getTimestamp() + "," + lastFix.getTimestamp() + ")");

        // if the time condition is not met, just reset!
        if (!timePassed) {
            // if the oldFixes is full, we just skip it, else we have to reset
            if (!isFull())
                reset();
            // Once the history is full, a bad fix is only rejected. Before that, the partial
            // history is discarded too.
            return false;
        }

        // Check if it is consistent with the oldFixes
        boolean distPassed = true;
        // Valid slots are contiguous from 0 until the ring is full, so the loop can stop at the
        // first invalid slot.
        for (int i = 0; i < recentFixes.length && recentFixes[i].isValid(); i++) {
            // every recent fix has to pass the check
            if (distPassed = isConsistent(recentFixes[i], newFix))
                continue;
            // it fails, so we break the loop as we do not need to check next
            break;
        }

        if (!distPassed) {
            // The oldFixes is not full
            if (!isFull())
                reset();
            return false;
        }

        // At this point, we have it as the current fix + recent fix, so we
        // need to check whether the oldFixes is full. If it is full, we
        // return true, otherwise, we return false. In both cases, we put it
        // to the oldFixes.
        currentIndex = (currentIndex + 1) % recentFixes.length;
        // Once full, this overwrites the oldest slot of the ring. After a reset the first fix is
        // accepted, the second is stored but rejected, and the third fills the ring and is
        // accepted.
        recentFixes[currentIndex].copyFrom(newFix);
        if (isFull())
            return true;
        else {
            Log2.log(0, getClass().getName(), "oldFixes is not full");
            return false;
        }
    }
}
