/*
 * Tracks periods of weak radio signal in the timing statistics log held under id 400. A reading
 * below -120 increments errorCount and starts waitStart. A later reading of -120 or above adds the
 * elapsed milliseconds to waitElapsed. The lowSignal flag stops repeated readings in the same
 * state from counting twice, and getSignal returns the latest reading.
 */
package com.fenvovel.log.mis;

import com.fenvovel.log.mis.log.TimingStatsLog;
import com.fenvovel.radio.RadioListener;

public final class SignalStrengthMonitor implements RadioListener {
    private static SignalStrengthMonitor instance = new SignalStrengthMonitor();
    private int signal = 0;
    private TimingStatsLog statsLog;
    private boolean lowSignal = false;

    @Override
    public final void onServiceStateChanged() {
    }

    @Override
    public final void onSignalStrengthChanged(int signal) {
        this.signal = signal;
        // The log is fetched once and then kept, so a log registered later for id 400 is not used.
        if (this.statsLog == null) {
            this.statsLog = (TimingStatsLog) MisLogManager.getInstance().getLastLog(400);
        }
        if (signal < -120) {
            if (!this.lowSignal) {
                this.lowSignal = true;
                TimingStatsLog timingStatsLog = this.statsLog;
                if (timingStatsLog.waitStart == -1) {
                    timingStatsLog.errorCount++;
                    timingStatsLog.waitStart = System.currentTimeMillis();
                }
            }
        } else if (this.lowSignal) {
            this.lowSignal = false;
			TimingStatsLog timingStatsLog2 = this.statsLog;
			if (timingStatsLog2.waitStart != -1) {
				// Example: a drop at time 1000 and recovery at 4000 add 3000 to waitElapsed.
				timingStatsLog2.waitElapsed += System.currentTimeMillis() - timingStatsLog2.waitStart;
				timingStatsLog2.waitStart = -1;
			}
        }
    }

    public final int getSignal() {
        return this.signal;
    }

    public static SignalStrengthMonitor getInstance() {
        return instance;
    }
}
