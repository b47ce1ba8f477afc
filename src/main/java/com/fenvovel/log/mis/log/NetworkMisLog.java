/*
 * Type 724 entry that on submit copies request count, active and wait times and result count from
 * the latest type-400 TimingStatsLog, which must exist, and stores the telephony status as its
 * level.
 */
package com.fenvovel.log.mis.log;

import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.telephony.TelephonyService;

public final class NetworkMisLog extends MisLogEntry {
    public NetworkMisLog(String name, int offset) {
        super(name, 724, 3);
    }

    @Override
    public final void submit() {
        super.submit();
        TimingStatsLog statLog = (TimingStatsLog) MisLogManager.getInstance().getLastLog(400);

        setSlot(statLog.requestCount);
        setTimeE(statLog.getActiveTime());
        setRank(statLog.requestCount);
        setTimeF(statLog.getWaitTime());
        setCount(statLog.resultCount);
        setLevel(TelephonyService.instance.getStatus());
    }
}
