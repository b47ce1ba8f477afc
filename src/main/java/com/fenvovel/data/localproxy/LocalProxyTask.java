/*
 * Runs one data load on a pool thread: it takes its ByteDataSource directly or from a
 * DataProvider, loads it, logs the time taken and reports to a TaskListener. stop may come from
 * another thread. The volatile cancel flag and the lock-guarded running flag let stop release the
 * source only while a load is in progress.
 */
package com.fenvovel.data.localproxy;

import com.fenvovel.logger.Log2;
import com.fenvovel.threadpool.TaskLoop;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.citizen.map.CitizenMapController;
import com.fenvovel.ui.citizen.map.ItemEventTask;
import com.fenvovel.ui.citizen.map.MapController;

public class LocalProxyTask implements TaskLoop {
    public int id;
    private ByteDataSource source;
    private TaskListener listener;
    private volatile boolean cancelled;
    private DataProvider provider;
    private boolean running;
    private Object lock;

    public LocalProxyTask() {

    }

    public LocalProxyTask(int id, ByteDataSource source, TaskListener listener, DataProvider provider) {
        lock = new Object();
        this.source = source;
        this.id = id;
        this.listener = listener;
        this.provider = provider;
    }

    @Override
    public final void runLoop(int loopCount) {
        // Reads the listener once, so every callback in this run goes to the same one.
        TaskListener listener = this.listener;
        try {
            synchronized (lock) {
                running = true;
            }
            // A task stopped before it runs still reaches the finally block, so onEnd fires
            // without onResult.
            if (cancelled) {
                return;
            }

            // The provider is asked only once; after that the source field is reused.
            if (source == null && provider != null) {
                source = provider.getDataSource();
            }
            if (source != null) {
            	long start = System.currentTimeMillis();
                source.load();
                long end = System.currentTimeMillis();
                Log2.log(0, getClass().getName(), "performance(ms):" + (end - start));
            }
            // Checked again after the load, since stop may have released the source meanwhile.
            if (cancelled) {
                return;
            }
            listener.onResult(this, source, id);
        } catch (Throwable t) {
            Log2.logError(getClass().getName(), t);
            listener.onQueued(this);
            return;
        } finally {
            synchronized (lock) {
                running = false;
            }
            listener.onEnd(this);

        }
    }

    @Override
    public final void stop() {
        // Always records the cancel. The source is released only when set and while runLoop is between
        // its running flags.
        cancelled = true;
        if (source != null) {
            synchronized (lock) {
                cancelled = true;
                if (running) {
                    source.release();
                }
            }
        }
    }

    @Override
    public final boolean isStopped() {
        return cancelled;
    }

    public static void postDisplayUpdate( MapController mController, CitizenMapController m,CoreMessage msg) {
        // A null controller posts nothing; otherwise an ItemEventTask is queued on the UI thread.
        if( mController == null ) {
            return;
        }
		ItemEventTask itemEventTask = new ItemEventTask(mController,m,msg);
        ((DisplayCanvas)GraphicsFactory.instance).runOnUiThread2(itemEventTask);
    }

}
