/*
 * Asks the native engine for a route from the encoded origin, destination and waypoint bytes and a
 * profile. The result goes into the inherited routeData field only when load runs, not at
 * construction.
 */
package com.fenvovel.data.localproxy.impl.txnode;

import com.fenvovel.app.android.jni.MicroEngineJNI;

public final class StaticRouteTask extends BaseRouteNode {

  private final byte[] origin;
  private final byte[] destination;
  private final byte[] waypoints;
  private final int profile;
  private int routeCount;


  public StaticRouteTask(
      byte[] origin,
      byte[] destination,
      byte[] waypoints,
      int profile,
      int routeCount) {
    this.origin = origin;
    this.destination = destination;
    this.waypoints = waypoints;
    this.profile = profile;
    this.routeCount = routeCount;
  }


  @Override
  public final void load() {
    // A positive routeCount selects the multi-route call, and zero or a negative count falls back
    // to a single route; note that both calls take profile before waypoints.
    if (routeCount > 0) {
      routeData = MicroEngineJNI.calcStaticMultiRoute(origin, destination, profile, waypoints, routeCount);
    } else {
      routeData = MicroEngineJNI.calcStaticRoute(origin, destination, profile, waypoints);
    }
  }


}
