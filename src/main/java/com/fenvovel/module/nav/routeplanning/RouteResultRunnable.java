/*
 * Carries one route result onto the UI thread. When run, it stores the routes, ids, times and
 * lengths in the owning model, resets the selection to the first route, flags a change and posts
 * the routes-ready event.
 */
package com.fenvovel.module.nav.routeplanning;

import com.fenvovel.datatypes.route.Route;

final class RouteResultRunnable implements Runnable {
  private RoutePlanModel owner;
  private Route[] routes;
  private int[] routeIds;
  private int[] routeTimes;
  private int[] routeLengths;
  RouteResultRunnable(RoutePlanModel owner, Route[] routes, 
      int[]routeIds, int[]routeTimes, 
      int[]routeLengths) {
    this.owner = owner;
    this.routes = routes;
    this.routeIds = routeIds;
    this.routeTimes = routeTimes;
    this.routeLengths = routeLengths;
  }

  @Override
  public final void run() {
    // Arrays are stored as given, and the selection 0 matches what resetRouteState sets.
    this.owner.putValue(RoutePlanningKeys.ROUTES_KEY, this.routes);
    this.owner.putValue(RoutePlanningKeys.ROUTE_IDS_KEY, this.routeIds);
    this.owner.putValue(RoutePlanningKeys.ROUTE_TIMES_KEY, this.routeTimes);
    this.owner.putValue(RoutePlanningKeys.ROUTE_LENGTHS_KEY, this.routeLengths);
    this.owner.putValue(RoutePlanningKeys.SELECTED_ROUTE_KEY, 0);
    this.owner.putBoolean(RoutePlanningKeys.ROUTE_CHANGED_KEY, true);
    this.owner.postRoutesReady();
  }
}
