package com.fenvovel.app;

/**
 * Whether the app's work runs or is paused while the app is in the background. After a pause the
 * MIS log service resets its state once.
 */
public final class AppRuntime {

    private static final AppRuntime instance = new AppRuntime();

    private boolean active = true;
    private boolean resetNeeded;

    private AppRuntime() {
    }

    public static AppRuntime getInstance() {
        return instance;
    }

    public synchronized boolean isActive() {
        return active;
    }

    public synchronized void pause() {
        active = false;
        resetNeeded = true;
    }

    public synchronized void resume() {
        active = true;
    }

    public synchronized boolean needsReset() {
        return resetNeeded;
    }

    public synchronized void reset() {
        resetNeeded = false;
    }
}
