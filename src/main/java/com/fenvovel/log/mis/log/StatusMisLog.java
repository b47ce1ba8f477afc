/*
 * Type 740 entry that on submit copies start and end time and total pause from the latest type-400
 * TimingStatsLog and writes its online flag as "1" or "0" to 13003.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.log.mis.MisLogManager;

public final class StatusMisLog extends MisLogEntry {
    public StatusMisLog(String name, int offset) {
        super(name, 740, 3);
    }

    @Override
    public final void submit() {
        super.submit();
        TimingStatsLog statLog = (TimingStatsLog) MisLogManager.getInstance().getLastLog(400);
        setTimeA(statLog.startTime);
        setTimeB(statLog.endTime);
        setValueLong(statLog.pauseTotal);
        setField(13003L, statLog.online ? "1" : "0");
    }
}
