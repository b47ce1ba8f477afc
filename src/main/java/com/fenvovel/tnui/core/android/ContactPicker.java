package com.fenvovel.tnui.core.android;

import android.content.Intent;

/**
 * Receives the result of an activity started for a result, such as the contact picker.
 */
public interface ContactPicker {
    void handleResult(Intent result);
}
