package com.fenvovel.app;

import com.fenvovel.threadpool.ThreadPool;

/**
 * The app's numbered worker pools (0 network setup, 2 general work, 3 audio playback, 4 audio
 * recording, 7 traffic, 8 map, 9 sync, 10 location, 11 local proxy, 13 region data ...). Each
 * pool is made and started on first use and then shared.
 */
public final class ThreadPools {

    private static final ThreadPool[] pools = new ThreadPool[16];

    private ThreadPools() {
    }

    public static synchronized ThreadPool getPool(int id) {
        if (pools[id] == null) {
            // pool 2's tasks may each wait long (the number detection up to 60 s, a voice search's
            // recording up to 30 s, the contact photo worker while its page is open), and the
            // recording's speech end reaches it through the same pool
            pools[id] = new ThreadPool(id == 2 ? 4 : 1, false, id);
            pools[id].start();
        }
        return pools[id];
    }

    public static ThreadPool get(int id) {
        return getPool(id);
    }

    public static ThreadPool getThreadPool(int id) {
        return getPool(id);
    }
}
