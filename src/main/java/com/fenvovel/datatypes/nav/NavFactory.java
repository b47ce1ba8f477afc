/*
 * Singleton made once in a static initializer. getSpeedModel creates its SpeedModel on first use
 * under the instance lock, so all callers share one, while createCursor returns a new RouteCursor
 * on each call.
 */
package com.fenvovel.datatypes.nav;

public final class NavFactory {
    private static NavFactory instance;
    private SpeedModel speedModel;
    protected NavFactory() {
    }

    static {
        instance = new NavFactory();
    }

    public static NavFactory getInstance() {
        return instance;
    }

    public final synchronized SpeedModel getSpeedModel() {
        if (speedModel == null) {
            speedModel = new SpeedModel();
        }
        return speedModel;
    }

    public static RouteCursor createCursor(int routeId) {
        return new RouteCursor(routeId);
    }
}
