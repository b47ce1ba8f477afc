/*
 * Type 743 entry that on submit copies start and end times and the in and out traffic figures from
 * the latest type-400 TimingStatsLog, with their sum as its value.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.log.mis.MisLogManager;

public final class TrafficMisLog extends MisLogEntry {
    public TrafficMisLog(String name, int offset) {
        super(name, 743, 3);
    }

    @Override
    public final void submit() {
        super.submit();
        TimingStatsLog statLog = (TimingStatsLog) MisLogManager.getInstance().getLastLog(400);
        setTimeA(statLog.startTime);
        setTimeB(statLog.endTime);

        setField(13001L, String.valueOf(statLog.trafficIn));
        setField(13002L, String.valueOf(statLog.trafficOut));
        setValueLong(statLog.trafficIn + statLog.trafficOut);
    }
}
