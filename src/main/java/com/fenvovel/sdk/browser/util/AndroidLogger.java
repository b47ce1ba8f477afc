/*
 * Passes HtmlSdkLogger calls to android.util.Log at the info, debug and error levels, keeping the
 * tag and message as given.
 */
package com.fenvovel.sdk.browser.util;

import android.util.Log;

import com.fenvovel.htmlsdk.api.HtmlSdkLogger;

public final class AndroidLogger implements HtmlSdkLogger {

    @Override
    public void info(String tag, String msg, Throwable throwable) {
        Log.i(tag, msg, null);
    }
    @Override
    public void debug(String tag, String msg, Throwable throwable) {
        Log.d(tag, msg, null);
    }
    @Override
    public void error(String tag, String msg, Throwable throwable) {
        // Only this method forwards the throwable, so only error output includes a stack trace.
        Log.e(tag, msg, throwable);
    }

}
