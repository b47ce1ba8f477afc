package com.fenvovel.module.nav.trafficengine;

import com.fenvovel.datatypes.traffic.TrafficIncident;

/**
 * The monitor reuses one instance and overwrites its fields for each event.
 */
public final class TrafficAlertEvent {
   public int distance;
   public TrafficIncident alert;
   public byte kind;
}
