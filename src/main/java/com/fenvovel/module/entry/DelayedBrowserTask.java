/*
 * Waits five seconds inside a task-loop call, then posts a PoiDetailLoader to the UI thread
 * through the DisplayCanvas held in GraphicsFactory.instance. The static scheduleRunnable posts an
 * ExtrasLoader the same way, with no wait. The stopped flag is only set by stop and read by
 * isStopped.
 */
package com.fenvovel.module.entry;

import com.fenvovel.logger.Log2;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.threadpool.TaskLoop;

class DelayedBrowserTask implements TaskLoop {

    private boolean stopped;

    protected static void scheduleRunnable() {
        DisplayCanvas uiThreadLooper =
                (DisplayCanvas) GraphicsFactory.instance;
        uiThreadLooper.runOnUiThread2(new ExtrasLoader());
    }

    @Override
    public final void runLoop(int index) {
        // An interruption only cuts the wait short. It is logged, and the loader is still posted
        // below.
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            Log2.logError(getClass().getName(), e);
        }
        // GraphicsFactory.instance must be a DisplayCanvas here, or the cast throws
        // ClassCastException.
        DisplayCanvas uiThreadLooper =
                (DisplayCanvas) GraphicsFactory.instance;
        uiThreadLooper.runOnUiThread2(new PoiDetailLoader(this));
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenvovel.threadpool.TaskLoop#stop()
     */
    @Override
    public final void stop() {
        stopped = true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.fenvovel.threadpool.TaskLoop#isStopped()
     */
    @Override
    public final boolean isStopped() {
        return stopped;
    }

}
