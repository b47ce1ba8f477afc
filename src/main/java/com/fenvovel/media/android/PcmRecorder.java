/*
 * Wave recorder that does no capture itself: start hands this object to a PcmRecordingTask thread,
 * and stop or close signal it through the shared stopRequested flag and lock. The started flag
 * keeps start from launching a second thread and stop from closing twice. Audio focus is taken in
 * realize and given back in stop.
 */
package com.fenvovel.media.android;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;

import com.fenvovel.cert.android.WlanAuthTask;
import com.fenvovel.media.MediaRecorderBase;

/**
 * Recorder backend which supports the Wave format.
 */
final class PcmRecorder extends
        MediaRecorderBase implements
        MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {
    Object lock = new Object();

    boolean stopRequested;

    /**
     * Sampling rate of PCM.
     */
    int sampleRate;

    /**
     * Android context
     */
    private Context context;

    /**
     * This recorder state
     */
    private boolean started;

    /**
     * Constructor.
     * 
     * @param context
     *        Android context
     * @param format
     *        media type
     * @param sampleRate
     *        requested sampling rate; 16000 is always used
     */
    public PcmRecorder(Context context, String format, int sampleRate) {
        super(format);
        this.context = context;
        this.sampleRate = 16000;
    }

    @Override
    public final void realize() {
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.FROYO) {
            WlanAuthTask.acquireAudioFocus(context);
        }
    }

    @Override
    public final void prefetch() {
    }

    @Override
    public final void start() {
        if (!started) {
            started = true;
            // The flag is cleared before the thread starts, so a recorder stopped earlier can be
            // started again.
            stopRequested = false;
            new Thread(new PcmRecordingTask(this)).start();
        }
    }

    @Override
    public final void stop() {
        // Focus is released even when recording never started, so stop after realize alone still
        // returns it.
        if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.FROYO) {
            WlanAuthTask.releaseAudioFocus(context);
        }

        if (started) {
            close();
            started = false;
        }
    }

    @Override
    public final void close() {
        // The flag is set before notify, so whatever waits on lock and is woken finds the request
        // already in place.
        stopRequested = true;
        synchronized (lock) {
            lock.notify();
        }
    }

    /**
     * Does nothing; the output stream is not flushed here.
     */
    @Override
    public final void flush() {
    }

    // /////////////////////////////////////////////////////////////////////////
    // RecorderBackend
    // /////////////////////////////////////////////////////////////////////////
    @Override
    public final void onError(android.media.MediaRecorder mr, int what, int extra) {
        // Error and info codes reach the listener as one string "what,extra".
        if (this.listener != null) {
            this.listener.onMediaEvent(this, "on_error", what + "," + extra);
        }
    }

    @Override
    public final void onInfo(android.media.MediaRecorder mr, int what, int extra) {
        if (this.listener != null) {
            this.listener.onMediaEvent(this, "on_info", what + "," + extra);
        }
    }
}
