/*
 * Task loop whose runLoop resets the owner model's navigation with false on each call and ignores
 * the thread index. stop does nothing and isStopped always returns false.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.threadpool.TaskLoop;

final class ThreadTaskListener implements TaskLoop {
    private MovingMapModel owner;
    
    ThreadTaskListener(MovingMapModel owner) {
        this.owner = owner;
    }
    
    @Override
    public final void runLoop(int threadIndex) {
        MovingMapModel.resetNavigation(owner, false);
    }
    
    @Override
    public final void stop() { }

    @Override
    public final boolean isStopped() { 
        return false; 
    }
}
