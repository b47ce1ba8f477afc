/*
 * Carries the alert summary given to onAlert, and sorts event types into traffic and other types.
 */
package com.fenvovel.module.nav.trafficengine;

import com.fenvovel.datatypes.traffic.TrafficEvent;

public final class TrafficAlertInfo {
   public TrafficEvent routeAlert;
   public int offset;
   public byte severity;
   public TrafficEvent nearestAlert;
   public int distance;
   public boolean visible = true;
   public String label;
   public int alertCount;

   /**
    * True only for types 7 through 13; every other value, negatives included, returns false.
    */
   public static boolean isTrafficType(int alertType) {
      return alertType == 8
         || alertType == 9
         || alertType == 10
         || alertType == 11
         || alertType == 12
         || alertType == 13
         || alertType == 7;
   }

   /**
    * A null alert counts as not traffic.
    */
   public static boolean isTrafficAlert(TrafficEvent alert) {
      return alert == null ? false : isTrafficType(alert.getType());
   }
}
