package com.fenvovel.htmlsdk.api;

/**
 * Where the browser SDK writes its log lines.
 */
public interface HtmlSdkLogger {

    void info(String tag, String msg, Throwable throwable);

    void debug(String tag, String msg, Throwable throwable);

    void error(String tag, String msg, Throwable throwable);
}
