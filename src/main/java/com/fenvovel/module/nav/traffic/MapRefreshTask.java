/*
 * Runnable that makes the owning screen fit the map to its route layers on the current map engine,
 * reaching the screen through the TrafficRefreshTask it was given.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;

final class MapRefreshTask implements Runnable {
   private TrafficRefreshTask task;

   MapRefreshTask(TrafficRefreshTask refreshTask) {
      this.task = refreshTask;
   }

   @Override
   public final void run() {
      MapEngine engine = MapManager.getInstance().getEngine();
      this.task.owner.showRegionForRoutes(engine, this.task.owner.routeLayerNames);
   }
}
