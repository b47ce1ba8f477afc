/*
 * Receives alert summaries and alert events; the onAlertEvent result marks that alert accepted.
 */
package com.fenvovel.module.nav.trafficengine;

public interface TrafficAlertListener {
   void onAlert(TrafficAlertInfo info);

   boolean onAlertEvent(TrafficAlertEvent event);
}
