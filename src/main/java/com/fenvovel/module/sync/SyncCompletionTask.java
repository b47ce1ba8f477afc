/*
 * A worker-pool task that writes the default sync mode into the settings, then sets and saves the
 * default guide tone, then posts model event 2030001 to the SyncFlow it was built with. stop does
 * nothing, and isStopped always returns false.
 */
package com.fenvovel.module.sync;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.ModuleConfig;
import com.fenvovel.module.preference.guidetone.GuideToneHolder;
import com.fenvovel.threadpool.TaskLoop;

final class SyncCompletionTask implements TaskLoop {
    
    private SyncFlow flow;
    
    public SyncCompletionTask(SyncFlow flow) {
        this.flow = flow;
    }

    @Override
    public final void runLoop(int workerId) {
        final SyncFlow thisFlow = flow;
        
        MiscDao.getInstance().getSettings().setMode(
                ModuleConfig.defaultSyncMode);
        GuideToneHolder.getInstance().setDefault(ModuleConfig.defaultGuideTone);
        GuideToneHolder.getInstance().save();
 
        SyncFlow.postEvent(thisFlow, 2030001);
        
    }
    
    @Override
    public final void stop() {
        
    }
    
    @Override
    public final boolean isStopped() {
        return false;
    }
}
