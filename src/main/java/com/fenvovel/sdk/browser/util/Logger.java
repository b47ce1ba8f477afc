/*
 * Static front for logging. Every call goes to one shared HtmlSdkLogger, which starts as an
 * AndroidLogger and can be swapped at any time through setLogger.
 */
package com.fenvovel.sdk.browser.util;

import com.fenvovel.htmlsdk.api.HtmlSdkLogger;

public final class Logger {
    private static HtmlSdkLogger logger = new AndroidLogger();

    public static void setLogger(HtmlSdkLogger l) {
        // A null argument is ignored, which keeps logger from ever becoming null.
        if(null != l) {
            logger = l;
        }
    }
    
    public static void info(String tag,String message) {
        logger.info(tag, message, null);
    }
    
    public static void error(String tag,String message,Throwable throwable) {
        logger.error(tag, message, throwable);
    }
    
    public static void debug(String tag,String message) {
        logger.debug(tag, message, null);
    }
    
    public static void warn(String tag,String message) {
        logger.error(tag, message, null);
    }
}
