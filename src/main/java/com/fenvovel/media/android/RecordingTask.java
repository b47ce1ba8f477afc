/*
 * Copy loop run on its own thread by AndroidRecorder: it polls the recorder's temp file and
 * appends each newly written chunk to the recorder's output stream. It shares lock and stopped
 * with the recorder's close, which nulls tempFile and sets stopped under the same lock. Listeners
 * get on_prepare at start, then on_completion and on_close when the loop ends for any reason.
 */
package com.fenvovel.media.android;

import com.fenvovel.logger.Log2;

/**
 * Audio task thread to record audio in android.
 */
final class RecordingTask implements Runnable {
    private AndroidRecorder recorder;

    /**
     * The byte buffer for read.
     */
    private byte[] buffer;

    /**
     * The lock for synchronization
     */
    Object lock;

    /**
     * The stopped flag
     */
    boolean stopped;

    /**
     * The start time of recording
     */
    private long startTime;

    /**
     * Constructor.
     * 
     * @param recorder android audio recorder
     */
    public RecordingTask(AndroidRecorder recorder) {
        this.recorder = recorder;
        lock = new Object();
        stopped = false;
        buffer = new byte[256];
    }

    @Override
    public final void run() {
        startTime = System.currentTimeMillis();

        if (this.recorder.listener != null) {
            this.recorder.listener.onMediaEvent(
                    recorder, "on_prepare", null);
        }

        while (!stopped) {
            // Hard stop 180000 ms, three minutes, after run began, even if the recorder is still
            // writing.
            if (System.currentTimeMillis() - startTime >= 180000) {
                break;
            }

            synchronized (lock) {
                try {
                    if (recorder.tempFile == null) {
                        break;
                    }

                    // Uncopied bytes are file length minus read position; zero or less means the
                    // copy has caught up, so it waits up to 50 ms or until close notifies.
                    long length = recorder.tempFile.length() - recorder.tempFile.getFilePointer();
                    if (length <= 0) {
                        lock.wait(50);
                    } else {
                        // Each pass copies at most 256 bytes, the buffer size.
                        int count = recorder.tempFile.read(buffer);
                        recorder.output.write(buffer, 0, count);
                    }
                } catch (Exception ex) {
                    Log2.logErrorWithPrefix(getClass().getName(), ex, "AndroidMediaRecorder#RecorderTask");
                    break;
                }
            }
        }

        if (recorder.listener != null) {
            recorder.listener.onMediaEvent(recorder,
                    "on_completion", null);
        }

        if (recorder.listener != null) {
            recorder.listener.onMediaEvent(recorder,
                    "on_close", null);
        }
    }
}
