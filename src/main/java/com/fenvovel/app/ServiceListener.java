package com.fenvovel.app;

import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.threadpool.TimedTask;

/**
 * The app's background service task: started after start-up and switched on or off by the
 * preferences (setting 13), running on the task scheduler once a minute.
 */
public final class ServiceListener implements TimedTask {

    private static final ServiceListener instance = new ServiceListener();

    private long lastRun;

    private ServiceListener() {
    }

    public static ServiceListener getInstance() {
        return instance;
    }

    public void start() {
        TaskScheduler.getInstance().addTask(this);
    }

    /** The next run comes a full interval after the task is added again. */
    public void reset() {
        lastRun = System.currentTimeMillis();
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
        return 60000L;
    }
}
