/*
 * Runs every registered TimedTask on one pool thread once its interval has passed. startHandler
 * creates a one-worker ThreadPool and submits this singleton, whose runLoop then makes passes
 * until stop is called. Each pass copies the task list under the lock, runs the due tasks outside
 * the lock, then waits on that lock. addTask and stop call notify on it to end the wait early.
 */
package com.fenvovel.threadpool;

import java.util.Vector;

/**
 * Runs the registered TimedTasks at their intervals on a single pool thread.
 */
public final class TaskScheduler implements TaskLoop {
    private static TaskScheduler instance = new TaskScheduler();
    private ThreadPool handler;
    /**
     * Set only by stop and never cleared. After stop, runLoop ends, and startHandler won't submit
     * it again because handler is already set.
     */
    private boolean stopped = false;
    private Object lock = new Object();
    /**
     * Upper bound on the wait between passes while tasks exist.
     */
    private int sleepMs = 400;
    private Vector tasks = new Vector();

    private TaskScheduler() {}

    public static TaskScheduler getInstance() {
        return instance;
    }

    @Override
    public final void runLoop(int workerId) {
        // Snapshot of the registered tasks, refilled on every pass
        Vector snapshot = new Vector();

        while (!this.stopped) {
            long minInterval = this.sleepMs;

            // Tasks run from a copy, so execute can call addTask or removeTask without the lock
            // being held; a task removed during a pass may still run once in that pass.
            snapshot.removeAllElements();
            synchronized (this.lock) {
                for (int i = 0; i < this.tasks.size(); ++i) {
                    snapshot.addElement(this.tasks.elementAt(i));
                }
            }

            for (int i = 0; i < snapshot.size(); ++i) {
                TimedTask task = (TimedTask) snapshot.elementAt(i);
                long now = System.currentTimeMillis();
                try {
                    if (now > task.getLastRun() + task.getInterval()) {
                        task.execute(now);
                        // Runs after execute with the time taken before it, so the interval counts
                        // from the start of the run. If execute throws, lastRun stays and the task
                        // is tried again on the next pass.
                        task.setLastRun(now);
                    }
                    // The wait is the smallest interval of all tasks, due or not, capped by
                    // sleepMs: intervals 1000 and 250 give a 250 ms wait.
                    if (minInterval > task.getInterval()) {
                        minInterval = task.getInterval();
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            try {
                synchronized (this.lock) {
                    if (!this.stopped) {
                        if (snapshot.size() == 0) {
                            this.lock.wait(30000L);
                        } else {
                            // wait(0) would wait until notified, so a zero or negative interval
                            // becomes 100 ms.
                            if (minInterval <= 0L) {
                                minInterval = 100L;
                            }
                            this.lock.wait(minInterval);
                        }
                    }
                }
            } catch (Throwable t2) {
            }
        }
    }

    public final void addTask(TimedTask task) {
        synchronized (this.lock) {
            if (!this.tasks.contains(task)) {
                this.tasks.addElement(task);
            }
            this.lock.notify();
        }
    }

    public final void startHandler() {
        synchronized (this.lock) {
            if (this.handler == null) {
                this.handler = new ThreadPool(1, false, 0xA);
                this.handler.start();
                this.handler.submit(this);
            }
        }
    }

    public final void removeTask(TimedTask task) {
        synchronized (this.lock) {
            this.tasks.removeElement(task);
        }
    }

    @Override
    public final void stop() {
        synchronized (this.lock) {
            this.stopped = true;
            this.lock.notify();
        }
    }

    public final Vector getTasks() {
        return this.tasks;
    }

    @Override
    public final boolean isStopped() {
        return this.stopped;
    }
}
