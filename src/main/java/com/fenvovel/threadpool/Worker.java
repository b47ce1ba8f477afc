package com.fenvovel.threadpool;

/**
 * One thread of a {@link ThreadPool}: it runs the pool's pending tasks one after another and
 * waits on its lock while the queue is empty.
 */
final class Worker implements Runnable {
    final Object lock = new Object();

    final int number;

    volatile boolean running;

    volatile TaskLoop currentTask;

    private final ThreadPool pool;

    Worker(ThreadPool pool, int number) {
        this.pool = pool;
        this.number = number;
    }

    /** Stops the task this worker is running, if any. */
    void cancel() {
        TaskLoop task = currentTask;
        if (task != null) {
            task.stop();
        }
    }

    @Override
    public void run() {
        while (running) {
            TaskLoop task = pool.takeNext();
            if (task == null) {
                synchronized (lock) {
                    pool.markIdle(this);
                    // Re-checked under the lock, so a task queued just before markIdle is not missed.
                    if (pool.pendingCount() == 0) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                    pool.markBusy(this);
                }
                continue;
            }
            currentTask = task;
            try {
                if (!task.isStopped()) {
                    task.runLoop(number);
                }
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                currentTask = null;
            }
        }
    }
}
