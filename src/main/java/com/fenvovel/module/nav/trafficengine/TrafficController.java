/*
 * Controls the alert monitor's lifecycle. start installs default settings when none exist, creates
 * a TrafficAlertMonitor and submits it to pool 7, and stop clears that pool and stops the monitor.
 * The class also gives the monitor a RouteTimeCalculator built from the live navigation fix, or
 * from the cursor given to setRoute.
 */
package com.fenvovel.module.nav.trafficengine;

import com.fenvovel.app.ThreadPools;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.datatypes.traffic.TrafficEvent;
import com.fenvovel.nav.Navigation;

public final class TrafficController {
   private int[] settings;
   private TrafficAlertListener listener;
   private RouteCursor route;
   private TrafficAlertMonitor engine;

   public final void setRoute(RouteCursor routeCursor) {
      this.route = routeCursor;
   }

   public final void start(TrafficAlertListener listenerArg) {
      this.listener = listenerArg;
      // The monitor reads index 0 as refresh seconds, 1 as initial wait seconds, 3 as the
      // non-traffic threshold and 4 as notify seconds.
      if (this.settings == null || this.settings.length == 0) {
         this.settings = new int[]{300, 30, 2000, 15000, 0};
      }

      this.engine = new TrafficAlertMonitor(this.listener, this);
      ThreadPools.getPool(7).submit(this.engine);
   }

   final int[] getSettings() {
      return this.settings;
   }

   public final void stop() {
      ThreadPools.getPool(7).clear();
      if (this.engine != null) {
         this.engine.stop();
      }
   }

   public final TrafficEvent getCurrentAlert() {
      return this.engine == null ? null : this.engine.alertEvent.alert;
   }

   /**
    * When the navigation worker is alive, the cursor is replaced by its current fix; each call
    * returns a new calculator.
    */
   final RouteTimeCalculator currentState() {
      if (Navigation.getInstance().isWorkerAlive()) {
         this.route = Navigation.getInstance().getCurrentFix();
      }

      return new RouteTimeCalculator(this.route);
   }

   public final void refresh() {
      if (this.engine != null) {
         RouteTimeCalculator state = this.currentState();
         if (state != null) {
            this.engine.requestTrafficAlerts(state.getRouteId(), state.getSegmentIndex(), state.getLinkIndex(), (String[])null);
         }
      }
   }
}
