package com.fenvovel.app;

import com.fenvovel.threadpool.TimedTask;

/**
 * The app's own server-list listener, registered with the lifecycle while the app runs and taken
 * off the task scheduler at exit. It keeps the last server list it was told of.
 */
public final class NinetyPercentProvider implements ServerListListener, TimedTask {

    private static final NinetyPercentProvider instance = new NinetyPercentProvider();

    private String[] servers = new String[0];
    private long lastRun;

    private NinetyPercentProvider() {
    }

    public static NinetyPercentProvider getInstance() {
        return instance;
    }

    public synchronized void onLoaded(String[] servers) {
        this.servers = servers;
    }

    public synchronized void onUpdated(String[] servers) {
        this.servers = servers;
    }

    public void execute(long currentTime) {
        lastRun = currentTime;
    }

    public void setLastRun(long t) {
        lastRun = t;
    }

    public long getLastRun() {
        return lastRun;
    }

    public long getInterval() {
        return 1000L;
    }
}
