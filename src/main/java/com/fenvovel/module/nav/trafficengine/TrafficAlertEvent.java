/*
 * Holds one alert event for onAlertEvent; the monitor reuses one instance.
 */
package com.fenvovel.module.nav.trafficengine;

import com.fenvovel.datatypes.traffic.TrafficEvent;

public final class TrafficAlertEvent {
   public int distance;
   public TrafficEvent alert;
   public byte kind;
}
