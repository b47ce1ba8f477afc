/*
 * Runs one recording pass on a task thread. runLoop builds a recorder from the configured factory
 * and spec, points it at the output stream and starts it. It then waits on a shared lock until
 * stop() notifies it or the timeout elapses. stop() and recorder error events set the cancelled
 * flag under that lock. stopAndWait also marks the stop as requested, so the recorder is still
 * flushed, and then waits briefly for runLoop to finish. Cleanup in finally stops and closes the
 * recorder and notifies the completion listener.
 */
package com.fenvovel.audio;

import com.fenvovel.logger.Log2;
import com.fenvovel.media.MediaEventListener;
import com.fenvovel.media.MediaPlayer;
import com.fenvovel.media.MediaRecorderBase;
import com.fenvovel.threadpool.TaskLoop;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

public class AudioPlaybackTask implements MediaEventListener, TaskLoop {

    /**
     * Set only by stopAndWait; it tells runLoop to flush the recorder and keep the output open
     * even though cancelled is also set.
     */
    private boolean stopRequested;
    /**
     * Set by stop() under lock; runLoop checks it after each setup step and after its wait.
     */
    private boolean cancelled;
    /**
     * True from the start of runLoop to the end of its cleanup; volatile so the thread polling in
     * stopAndWait sees the change.
     */
    private volatile boolean running;
    /**
     * Monitor that runLoop holds while setting up and waits on, and that stop() uses to notify it.
     */
    private Object lock;

    protected OutputStream output;
    private long timeout;
    private CompletionListener completionListener;
    private AudioRecorder config;

    public AudioPlaybackTask() {
    }

    public AudioPlaybackTask(String logSessionId, long timeout, OutputStream output,
            CompletionListener completionListener, AudioRecorder config) {

        this.stopRequested = false;
        this.cancelled = false;
        this.running = false;
        this.lock = new Object();
        this.timeout = timeout;
        this.output = output;
        // Without a given stream, recorded bytes collect in an in-memory buffer.
        if (this.output == null) {
            this.output = new ByteArrayOutputStream();
        }
        this.completionListener = completionListener;
        this.config = config;
    }

    // Writes value big-endian into four bytes at offset; does nothing if they do not fit.
    public static void writeInt(int value, byte[] buffer, int offset) {
        if (buffer != null) {
            if ((offset + 4) <= buffer.length) {
                for (int i = 0; i < 4; i++) {
                    // Shifts run 24, 16, 8, 0, so the byte at offset is the most significant; for
                    // example, 258 is written as 0, 0, 1, 2.
                    buffer[offset + i] = (byte) (value >> (8 * (4 - (i + 1))));
                }
            }
        }
    }

    public final void stopAndWait() {
        // stopRequested is set before stop() wakes runLoop, so the woken loop takes the flush path
        // instead of closing the output.
        stopRequested = true;
        stop();
        long start = System.currentTimeMillis();
        // Polls every 50 ms and gives up after 2000 ms; an interrupt also ends the wait early and
        // restores the thread's interrupt flag.
        while (running) {
            long timeSpent = System.currentTimeMillis() - start;
            if (timeSpent >= 2000L) {
                break;
            }
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                Log2.logError(getClass().getName(), e);
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    @Override
    public final void runLoop(int threadId) {
        running = true;
        MediaRecorderBase recorder = null;
        try {
            synchronized (lock) {
                if (completionListener != null) {
                }
                // Other threads calling stop() block on lock until the wait below releases it. The
                // cancelled checks during setup therefore catch a stop made before runLoop began,
                // or one made on this thread, such as an on_error event delivered to onMediaEvent
                // during a recorder call.
                recorder = config.factory.createRecorder(config.spec);
                if (cancelled) {
                    return;
                }
                recorder.setOutput(output);
                if (cancelled) {
                    return;
                }
                recorder.setListener(this);
                if (cancelled) {
                    return;
                }
                recorder.realize();
                if (cancelled) {
                    return;
                }
                recorder.prefetch();
                if (cancelled) {
                    return;
                }
                recorder.start();
                if (cancelled) {
                    return;
                }
                // Releases lock until stop() notifies or timeout ms pass; a timeout of 0 waits
                // until notified.
                lock.wait(timeout);
                // A plain stop() or a recorder error discards the recording; a timeout or
                // stopAndWait still flushes it.
                if (cancelled && !stopRequested) {
                    return;
                }
                recorder.flush();
            }
        } catch (Exception e) {
            Log2.logError(getClass().getName(), e);
        } finally {
            if (cancelled && !stopRequested) {
                try {
                    recorder.getOutput().close();
                } catch (Exception e) {
                    Log2.logError(getClass().getName(), e);
                }
            }
            // Each cleanup call has its own catch so one failure does not skip the rest, and early
            // returns from setup also pass through here.
            try {
                recorder.stop();
            } catch (Exception e) {
                Log2.logError(getClass().getName(), e);
            }
            try {
                recorder.close();
            } catch (Exception e) {
                Log2.logError(getClass().getName(), e);
            }
            if (completionListener != null) {
                try {
                    completionListener.onCompleted();
                } catch (Throwable e) {
                    Log2.logError(getClass().getName(), e);
                }
            }
            // Cleared last so that stopAndWait stops waiting only after the recorder is closed and
            // the listener has run.
            running = false;
        }
    }

    @Override
    public final void onMediaEvent(MediaPlayer player, String eventId, Object data) {
        // Only error events end the task; other events are ignored.
        if ("on_error".equals(eventId)) {
            stop();
        }
    }

    @Override
    public final void stop() {
        synchronized (lock) {
            cancelled = true;
            // cancelled is set under the same lock before notify, so it is visible to runLoop as
            // soon as its wait returns.
            lock.notify();
        }
    }

    @Override
    public final boolean isStopped() {
        // True after any stop, including stopAndWait; it stays false when runLoop ends by timeout.
        return cancelled;
    }
}
