package com.fenvovel.threadpool;

/**
 * Represents a piece of work that runs inside a ThreadPool worker.
 */
public interface TaskLoop {
    /**
     * Runs on a pool worker thread; TaskScheduler's version keeps looping until stop() is called.
     */
    void runLoop(int workerId);
    void stop();
    boolean isStopped();
}
