package com.fenvovel.audio;

/**
 * Told when a played prompt has finished, whether it played out, failed or timed out.
 */
public interface PlaybackCallback {
    void onPlaybackFinished();
}
