package com.fenvovel.audio;

import com.fenvovel.media.MediaBackend;
import com.fenvovel.threadpool.ThreadPool;

import java.io.OutputStream;

/**
 * Records from the microphone on its task pool, in the MIME type set last ("audio/amr" or
 * "audio/wav").
 */
public final class AudioRecorder {
    /** Makes the recorders. */
    public final MediaBackend factory;

    /** The MIME type to record. */
    public String spec;

    private final ThreadPool taskPool;

    private AudioPlaybackTask current;

    public AudioRecorder(MediaBackend factory, ThreadPool taskPool, String spec) {
        this.factory = factory;
        this.taskPool = taskPool;
        this.spec = spec;
    }

    public void setMimeType(String spec) {
        this.spec = spec;
    }

    /**
     * Records into the output for at most timeout ms or until {@link #stop()}, then tells the
     * listener.
     */
    public void record(String logSessionId, long timeout, OutputStream output, CompletionListener listener) {
        stop();
        current = new AudioPlaybackTask(logSessionId, timeout, output, listener, this);
        taskPool.start();
        taskPool.submit(current);
    }

    /** Ends the recording under way and waits briefly for it to finish. */
    public void stop() {
        AudioPlaybackTask task = current;
        current = null;
        if (task != null) {
            task.stopAndWait();
        }
    }
}
