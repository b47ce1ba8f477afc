package com.fenvovel.dsr;

/**
 * Shows the microphone level while recording.
 */
public interface LevelListener {
    void setLevel(int level);
}
