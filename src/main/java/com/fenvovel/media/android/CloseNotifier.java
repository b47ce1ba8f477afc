package com.fenvovel.media.android;

/**
 * Runnable that reports that an Android media player is closed.
 */
final class CloseNotifier implements Runnable {
    /**
     * Platform media player to report
     */
    private AndroidMediaPlayer recorder;

    /**
     * Constructor.
     * 
     * @param source
     *        media player to report
     */
    CloseNotifier(AndroidMediaPlayer source) {
        this.recorder = source;
    }

    @Override
    public final void run() {
        // The listener is read when run, so one set after construction still gets "on_close". Null
        // skips the report.
        if (this.recorder.listener != null) {
            this.recorder.listener.onMediaEvent(recorder, "on_close",
                    null);
        }
    }
}
