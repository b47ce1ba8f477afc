package com.fenvovel.media;

/**
 * A player (or, as {@link MediaRecorderBase}, a recorder) that goes through realize, prefetch,
 * start, stop and close, and reports its events to one listener.
 */
public abstract class MediaPlayer {
    public MediaEventListener listener;

    public void setListener(MediaEventListener listener) {
        this.listener = listener;
    }

    /** Acquires what the player needs. */
    public abstract void realize();

    /** Gets ready to start at once. */
    public abstract void prefetch();

    public abstract void start();

    public abstract void stop();

    /** Releases the player; a closed player is not used again. */
    public abstract void close();
}
