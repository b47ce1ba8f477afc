package com.fenvovel.audio;

/**
 * Told when a recording has ended.
 */
public interface CompletionListener {
    void onCompleted();
}
