/*
 * Abstract session with one static instance slot; setInstance stores only the first session
 * passed, and later calls change nothing.
 */
package com.fenvovel.app;

public abstract class AppSession {
    public static AppSession instance;
    private static int count;

    public abstract void showNotification(String title, String message);

    public abstract void reset();

    public static synchronized void setInstance(AppSession session) {
        if (count <= 0) {
            instance = session;
            ++count;
        }

    }
}
