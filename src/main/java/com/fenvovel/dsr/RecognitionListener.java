package com.fenvovel.dsr;

/**
 * Told of a recognition's result: the event code and the session holding the answer.
 */
public interface RecognitionListener {
    void onRecognitionResult(int event, DsrSession result);
}
