package com.fenvovel.module.nav;

/**
 * Navigation flags shared by the moving map widgets: speeding, off route and street mode.
 */
public final class NavState {
    private static final NavState instance = new NavState();

    private boolean speeding;
    private boolean offRoute;
    private boolean streetMode;

    private NavState() {
    }

    public static NavState getInstance() {
        return instance;
    }

    public synchronized boolean isSpeeding() {
        return speeding;
    }

    public synchronized void setSpeeding(boolean speeding) {
        this.speeding = speeding;
    }

    public synchronized boolean isOffRoute() {
        return offRoute;
    }

    public synchronized void setOffRoute(boolean offRoute) {
        this.offRoute = offRoute;
    }

    public synchronized boolean isStreetMode() {
        return streetMode;
    }

    public synchronized void setStreetMode(boolean streetMode) {
        this.streetMode = streetMode;
    }
}
