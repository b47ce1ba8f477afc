package com.fenvovel.audio;

import com.fenvovel.threadpool.TaskLoop;

/**
 * Keeps the audio pool busy for a while, so the prompts queued after it start after a pause.
 */
public final class SilenceTask implements TaskLoop {
    private final Object lock = new Object();

    private final long duration;

    private boolean stopped;

    public SilenceTask(String hint, long duration) {
        this.duration = duration;
    }

    @Override
    public final void runLoop(int workerId) {
        synchronized (lock) {
            if (!stopped && duration > 0) {
                try {
                    lock.wait(duration);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public final void stop() {
        synchronized (lock) {
            stopped = true;
            lock.notifyAll();
        }
    }

    @Override
    public final boolean isStopped() {
        return stopped;
    }
}
