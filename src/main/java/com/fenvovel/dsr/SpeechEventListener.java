package com.fenvovel.dsr;

/**
 * Receives the recognition events: 0 speech started, 1 speech ended, 4 request failed; data
 * is an Integer detail or null.
 */
public interface SpeechEventListener {
    void onSpeechEvent(int event, Object data);
}
