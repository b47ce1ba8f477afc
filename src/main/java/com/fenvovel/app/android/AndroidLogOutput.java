package com.fenvovel.app.android;

import android.util.Log;

import com.fenvovel.logger.LogSink;

/**
 * Writes log records to Android's log: level 0 debug, 1 info, 2 warning, 3 and above error.
 */
public final class AndroidLogOutput implements LogSink {

    public void write(int level, String tag, String message, Throwable t, Object[] args) {
        String text = message == null ? "" : message;
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                text += " " + args[i];
            }
        }
        String name = tag == null ? "fenvovel" : tag;
        switch (level) {
            case 0:
                Log.d(name, text, t);
                break;
            case 1:
                Log.i(name, text, t);
                break;
            case 2:
                Log.w(name, text, t);
                break;
            default:
                Log.e(name, text, t);
                break;
        }
    }
}
