/*
 * Wraps one traffic event together with its position on the route and its state flags. The indices
 * and distance start at -1 until the event is placed on the route.
 */
package com.fenvovel.module.nav.trafficengine;

import com.fenvovel.datatypes.traffic.TrafficEvent;

public final class TrafficAlert {
   public int segmentIndex;
   public int edgeIndex;
   int pointIndex;
   TrafficEvent alert;
   int distanceAlong;
   boolean accepted;
   boolean offRoute;
   boolean matched;

   public TrafficAlert(TrafficEvent incident) {
      this.segmentIndex = this.edgeIndex = -1;
      this.pointIndex = this.distanceAlong = -1;
      this.accepted = this.offRoute = this.matched = false;
      this.alert = incident;
   }
}
