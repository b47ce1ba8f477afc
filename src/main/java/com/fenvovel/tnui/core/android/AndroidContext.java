package com.fenvovel.tnui.core.android;

import android.content.ContentResolver;
import android.content.Intent;

/**
 * The activity as the app's code sees it: it starts activities for a result and hands the
 * result to the handler set last.
 */
public interface AndroidContext {
    ContentResolver getContentResolver();

    void startActivityForResult(Intent intent, int requestCode);

    void setResultHandler(ContactPicker handler);
}
