package com.fenvovel.android.map;

/**
 * Route geometry and preloading that the map engine's client side takes.
 */
public interface ClientSupport {
    void preloaderNotifyNewRoutes();
    void setRouteClear();
    void setRouteNewRoute(String routeId);
    void setRouteNewRoute(String routeId, String drid);
    void setRouteNewSegment();
    void setRouteNewEdge();
    void setRouteAddPoint(double latitude, double longitude, double heading);
}
