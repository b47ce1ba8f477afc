/*
 * Keeps one shared list of loaded routes and the route currently chosen, matched by each route's
 * mode value. addRoutes appends to the list, selectRoute looks a mode up through findRoute, and
 * clearRoutes empties the list and drops the current route. selectRoute and clearRoutes both raise
 * a version counter that readers compare to notice a change. Every method locks the single
 * instance except getInstance and the index accessors.
 */
package com.fenvovel.datatypes.route;

import java.util.Vector;

public final class RouteManager {
	private static RouteManager instance = new RouteManager();
	private int index;
	private Route current;
	private Vector routes = new Vector();
	private int version;
	public static RouteManager getInstance() {
		return instance;
	}
	/**
	 * Look up the specific route given a mode.
	 * @param routeId mode of the route
	 * @return associated <code>Route</code>
	 */
	public synchronized final Route findRoute(int routeId) {
		// The current route is checked first, then the list is scanned in insertion order and the
		// first route whose mode matches is returned, or null if none does.
		Route route = null,
			  tempRoute = null;
		if (routes == null) {
		} else if ((current != null) &&
				   (current.getMode() == routeId)) {
			route = current;
		} else {
            for (int i = 0; i < routes.size(); i++) {
            	tempRoute = (Route) routes.elementAt(i);
				if (tempRoute.getMode() == routeId) {
					route = tempRoute;
					break;
				}
			}
		}
		return route;
	}
	public synchronized final void selectRoute(int routeId) {
		// Only a different mode triggers a lookup; an unknown mode sets current to null and still
		// raises the version.
		if (current == null ||
				current.getMode() != routeId) {
			current = findRoute(routeId);
			version++;
		}
	}
    public final synchronized void addRoutes(Route[] newRoutes) {
		for (int i = 0; i < newRoutes.length; i++)
            routes.addElement(newRoutes[i]);
	}
    public final synchronized void clearRoutes() {
        routes.removeAllElements();
        current = null;
        version++;
    }
	public final void setIndex(int index) {
		this.index = index;
	}
	public final int getIndex() {
		return index;
	}
    public final synchronized Route getCurrent() {
        return current == null ? null : current;
    }
	public final synchronized int getCurrentId() {
        return current == null ? -1 : current.getMode();
	}
	/**
	 * Hands out the live list, not a copy.
	 */
	public final synchronized Vector getRoutes() {
		return routes;
	}
	/**
	 * Counts the changes of the current route, so that views can tell when to rebuild.
	 */
	public final synchronized int getVersion() {
		return version;
	}
}
