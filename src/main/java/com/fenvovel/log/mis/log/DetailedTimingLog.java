/*
 * Type 722 entry that, after its helper fills it, copies timing, count and byte-time figures from
 * the most recent type-400 TimingStatsLog known to MisLogManager.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.log.mis.MisLogManager;

public final class DetailedTimingLog extends MisLogEntry {
    public DetailedTimingLog(String name, int offset) {
        super(name, 722, 3);
    }

    @Override
    public final void submit() {
        super.submit();
        TimingStatsLog statLog = (TimingStatsLog) MisLogManager.getInstance().getLastLog(400);
        // Needs such a stats entry; this entry's time becomes the stats start and its value the
        // time since, e.g. start 1000 and now 4500 give 3500.
        timestamp = statLog.startMillis;
        setValueLong(System.currentTimeMillis() - statLog.startMillis);

        setSlot(statLog.requestCount);
        setTimeE(statLog.getActiveTime());
        setRank(statLog.requestCount);
        setTimeF(statLog.getWaitTime());
        setTimeA(statLog.startTime);
        setTimeB(statLog.endTime);
        setTimeC(statLog.firstByteTime);
        setTimeD(statLog.lastByteTime);
        setCount(statLog.resultCount);
        setLevel(0);

        setField(10230L, String.valueOf(statLog.radiusMeters));
        setField(10231L, String.valueOf(statLog.pauseTotal));
    }
}
