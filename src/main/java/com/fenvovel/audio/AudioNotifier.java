package com.fenvovel.audio;

import com.fenvovel.dsr.DsrManager;
import com.fenvovel.dsr.LevelListener;
import com.fenvovel.dsr.util.CallbackBatchTask;
import com.fenvovel.threadpool.ThreadPool;

/**
 * Passes the recognition's speech events and microphone levels on to their listeners.
 */
public final class AudioNotifier {
    private AudioNotifier() {
    }

    /** Tells every speech listener of the event, on the pool. */
    public static void notifyEvent(ThreadPool pool, int event, Object data) {
        pool.submit(new CallbackBatchTask(DsrManager.getInstance().getListeners(), event, data));
    }

    public static void notifyLevel(ThreadPool pool, int level) {
        LevelListener listener = DsrManager.getInstance().getLevelListener();
        if (listener != null) {
            listener.setLevel(level);
        }
    }
}
