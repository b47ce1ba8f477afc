/*
 * Keeps a fixed set of Worker objects, made in the constructor, and a pending queue of TaskLoops;
 * takeNext hands out the oldest task or, with lifo, only the newest. start runs one thread per
 * worker, and only the first call does so. submit and submitFirst add to the end or the front of
 * the queue, then notify the first idle worker's lock and take it off the idle list that markIdle
 * and markBusy keep. pendingLock guards the queue and start, idleLock guards the idle list, and
 * enqueue releases the first before taking the second.
 */
package com.fenvovel.threadpool;

import java.util.Vector;

/**
 * A simple thread pool.
 */
public final class ThreadPool {
    private static String nameSeparator = ".";
    private int id;
    private int size;
    /**
     * Thread names join namePrefix, id, nameSeparator and the worker number: id 10 and worker 0
     * give ---Handler---10.0.
     */
    private static String namePrefix = "---Handler---";
    private Vector pending = new Vector();
    private Vector idle = new Vector();
    private Object pendingLock = new Object();
    private Object idleLock = new Object();
    private boolean started = false;
    private boolean lifo;
    
    private Vector workers = new Vector();

    /**
     * Creates size workers but no threads; nothing runs until start.
     */
    public ThreadPool(int size, boolean lifo, int id) {
        this.size = size;
        this.lifo = lifo;
        this.id = id;
        for (int i = 0; i < size; ++i) {
            this.workers.addElement(new Worker(this, i));
        }
    }

    // Add a task to the pending queue and wake one idle worker if available.
    private int enqueue(TaskLoop task, boolean front) {
        int count;
        synchronized (this.pendingLock) {
            if (front) {
                this.pending.insertElementAt(task, 0);
            } else {
                this.pending.addElement(task);
            }
            // The returned count is the queue length right after this insert, read under the lock.
            count = this.pending.size();
        }

        Worker idleWorker = null;
        synchronized (this.idleLock) {
            if (this.idle.size() > 0) {
                idleWorker = (Worker) this.idle.elementAt(0);
            }
        }
        // Each enqueue wakes at most one idle worker, and markBusy removes it so the next enqueue
        // picks another. Calling notify requires holding that worker's lock.
        if (idleWorker != null) {
            synchronized (idleWorker.lock) {
                idleWorker.lock.notify();
                markBusy(idleWorker);
            }
        }
        return count;
    }

    public final int submit(TaskLoop task) {
        return enqueue(task, false);
    }

    // Start worker threads if they haven't been started yet.
    public final void start() {
        synchronized (this.pendingLock) {
            if (!this.started) {
                for (int i = 0; i < this.workers.size(); ++i) {
                    Worker worker = (Worker) this.workers.elementAt(i);
                    worker.running = true;
                    String threadName = new StringBuffer().append(namePrefix).append(this.id).append(nameSeparator).append(worker.number).toString();

                    Thread thread = new Thread(worker, threadName);
                    thread.start();
                }
                this.started = true;
            }
        }
    }

    protected final void markIdle(Worker worker) {
        synchronized (this.idleLock) {
            if (!this.idle.contains(worker)) {
                this.idle.addElement(worker);
            }
        }
    }

    public final int submitFirst(TaskLoop task) {
        return enqueue(task, true);
    }

    protected final void markBusy(Worker worker) {
        synchronized (this.idleLock) {
            this.idle.removeElement(worker);
        }
    }

    public final boolean allWorkersIdle() {
        // True only when nothing is pending and the idle list holds at least size workers.
        return this.pending.isEmpty() && !this.idle.isEmpty() && this.idle.size() >= this.size;
    }

    /**
     * Empties the queue and calls cancel on each worker while holding pendingLock, so no enqueue
     * or takeNext runs in between.
     */
    public final void clear() {
        synchronized (this.pendingLock) {
            this.pending.removeAllElements();
            for (int i = 0; i < this.workers.size(); ++i) {
                ((Worker) this.workers.elementAt(i)).cancel();
            }
        }
    }

    public final Vector getRunningTasks() {
        Vector tasks = new Vector();
        for (int i = 0; i < this.workers.size(); ++i) {
            Worker worker = (Worker) this.workers.elementAt(i);
            // Collects each worker's current task into a new Vector, skipping workers that have
            // none.
            if (worker.currentTask != null) {
                tasks.addElement(worker.currentTask);
            }
        }
        return tasks;
    }

    public final TaskLoop takeNext() {
        TaskLoop task = null;
        synchronized (this.pendingLock) {
            if (this.pending.size() > 0) {
                if (this.lifo) {
                    // Only the newest task is run, the rest are dropped
                    task = (TaskLoop) this.pending.lastElement();
                    this.pending.removeAllElements();
                } else {
                    task = (TaskLoop) this.pending.firstElement();
                    this.pending.removeElementAt(0);
                }
            }
        }
        return task;
    }

    public final int pendingCount() {
        return this.pending.size();
    }

    /**
     * Returns a copy taken under pendingLock, so later queue changes don't show in it.
     */
    public final Vector getPendingTasks() {
        Vector tasks = new Vector();
        synchronized (this.pendingLock) {
            for (int i = 0; i < this.pending.size(); ++i) {
                tasks.addElement(this.pending.elementAt(i));
            }
        }
        return tasks;
    }
}
