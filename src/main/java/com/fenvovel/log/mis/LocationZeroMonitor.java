/*
 * Tracks how often and for how long location updates report coordinates that are both 0 or both
 * -1. It records this in the timing statistics log registered under id 400. Entering that state
 * increments requestCount and starts activeStart. Leaving it adds the elapsed milliseconds to
 * activeElapsed. The inZeroState flag makes repeated updates in the same state do nothing.
 */
package com.fenvovel.log.mis;

import com.fenvovel.location.LocationUpdateListener;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.log.mis.log.TimingStatsLog;

public final class LocationZeroMonitor implements LocationUpdateListener {
    private static LocationZeroMonitor instance = new LocationZeroMonitor();
    private TimingStatsLog statsLog;
    private boolean inZeroState = false;

    @Override
    public final void onLocationUpdate(GpsLocation location) {
        // The log is fetched once on the first update and then kept, so a log registered later for
        // id 400 is not picked up here.
        if (this.statsLog == null) {
            this.statsLog = (TimingStatsLog) MisLogManager.getInstance().getLastLog(400);
        }
        // A fix counts as real unless both values are 0 or both are -1. For example, (0, 5) and
        // (-1, 0) are real, while (0, 0) is not.
        if ((location.getLatitude() != 0 || location.getLongitude() != 0) && (location.getLatitude() != -1 || location.getLongitude() != -1)) {
            if (this.inZeroState) {
                this.inZeroState = false;
                TimingStatsLog timingStatsLog = this.statsLog;
                if (timingStatsLog.activeStart != -1) {
                    timingStatsLog.activeElapsed += System.currentTimeMillis() - timingStatsLog.activeStart;
                    timingStatsLog.activeStart = -1;
                }
            }
        } else if (!this.inZeroState) {
            this.inZeroState = true;
            TimingStatsLog timingStatsLog2 = this.statsLog;
            if (timingStatsLog2.activeStart == -1) {
                timingStatsLog2.requestCount++;
                timingStatsLog2.activeStart = System.currentTimeMillis();
            }
        }
    }

    public static LocationZeroMonitor getInstance() {
        return instance;
    }
}
