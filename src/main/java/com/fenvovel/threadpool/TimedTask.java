package com.fenvovel.threadpool;

/**
 * A task that TaskScheduler runs each time its interval has passed.
 */
public interface TimedTask {
    /**
     * Called with the same time value that is then stored through setLastRun.
     */
    void execute(long currentTime);
    void setLastRun(long t);
    long getLastRun();
    long getInterval();
}
