/*
 * Clears the route through the engine's client support object and then sends notify(0) to the
 * engine. The controller argument is unused.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;

final class ClearRouteTask implements Runnable {
   ClearRouteTask(CitizenMapController controller) {
   }

   @Override
   public final void run() {
      MapEngine map = MapManager.getInstance().getEngine();
      map.getClientSupport().setRouteClear();
      map.notify(0);
   }
}
