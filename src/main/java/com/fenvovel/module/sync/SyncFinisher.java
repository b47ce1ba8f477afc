/*
 * A Runnable that SyncFlow posts to the UI thread when step 4 ends. It posts 2030004, sets the
 * syncing flag in the settings and saves them, then turns the time stamped in the timing log into
 * the time elapsed since that stamp.
 */
package com.fenvovel.module.sync;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.log.mis.MisLogManager;
import com.fenvovel.log.mis.log.TimingStatsLog;

final class SyncFinisher implements Runnable {
    private SyncFlow flow;
    
    SyncFinisher(SyncFlow flow) {
        this.flow = flow;
    }
        @Override
        public final void run() {
            SyncFlow.postEvent(flow, 2030004);
            MiscDao.getInstance().getSettings().setSyncing(true);
            MiscDao.getInstance().getSettings().save();
            TimingStatsLog log = ((TimingStatsLog) MisLogManager.getInstance().getLastLog(400));
            if (log.trafficOut != 0L)
                log.trafficOut = System.currentTimeMillis() - log.trafficOut;
        }
    }//class SyncFinisher
