/*
 * Type 400 entry holding running counters and timings that other entries read when they are
 * submitted; it writes no fields itself. Active and wait times each accumulate as an elapsed total
 * plus an optional running start, where -1 means not running.
 */
package com.fenvovel.log.mis.log;

public final class TimingStatsLog extends MisLogEntry {
    public long trafficOut;
    public long trafficIn;
    public long startMillis;
    public boolean online;
    public int radiusMeters;
    public int errorCount;
    public long activeStart;
    public long activeElapsed;
    public long waitStart;
    public long waitElapsed;
    public int requestCount;
    public long startTime;
    public long endTime;
    public int resultCount;
    public long pauseTotal;
    /** Where the app was at launch, in degrees x 100000. */
    public int latitude;
    public int longitude;
    /** The network type at launch. */
    public String networkInfo;
    /** Milliseconds from launch to the first screen. */
    public long launchDuration;
    /** Whether the launch asked the server for data sync. */
    public boolean syncDataRequested;
    /**
     * Package-private, read by DetailedTimingLog; -1 until set.
     */
    long firstByteTime;
    long lastByteTime;

    public TimingStatsLog(String name, int offset) {
        super(name, 400, 3);
        online = false;
        radiusMeters = 0;
        requestCount = 0;
        errorCount = 0;
        activeStart = -1L;
        activeElapsed = 0L;
        waitStart = -1L;
        waitElapsed = 0L;
        startTime = -1L;
        endTime = -1L;
        firstByteTime = -1L;
        lastByteTime = -1L;
        startMillis = 0L;
        pauseTotal = 0L;

        trafficIn = 0L;
        trafficOut = 0L;
    }

    public final long getActiveTime() {
        // Includes the span still running, e.g. activeElapsed 2000 with activeStart 500 ms ago
        // gives 2500.
        return activeStart == -1L ? activeElapsed : activeElapsed + (System.currentTimeMillis() - activeStart);
    }

    public final long getWaitTime() {
        return waitStart == -1L ? waitElapsed : waitElapsed + (System.currentTimeMillis() - waitStart);
    }

    public final void stopTrafficTimer() {
        // trafficIn holds a start time until this call turns it into the time since; 0 means never
        // started and is left as is.
        if (trafficIn != 0) {
            trafficIn = System.currentTimeMillis() - trafficIn;
        }
    }
}
