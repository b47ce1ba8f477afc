package com.fenvovel.mvc;

/**
 *<pre>                                                                                                                          
 * This is simple interface used to force the event handle and user interface 
 * to occur in the same thread.
 *
 *</pre>                                                                                                                          
 */
public interface UiThreadPoster {
    /**
     * Runs r on the UI thread; MvcManager keeps one set through setUiThreadPoster.
     */
    void postToUiThread(Runnable r);
}
