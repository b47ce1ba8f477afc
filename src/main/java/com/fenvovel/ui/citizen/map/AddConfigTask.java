/*
 * Adds a named style config to the map engine, stamped with the controller engine's end time,
 * after zeroing the current view's transition time. It then signals the engine with notify(3) and
 * resets the turn-arrow state through TurnArrowHelper.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.logger.Log2;
import com.fenvovel.module.TurnArrowHelper;

final class AddConfigTask implements Runnable {
   private CitizenMapController controller;
   private String configName;

   AddConfigTask(CitizenMapController controller, String configName) {
      this.controller = controller;
      this.configName = configName;
   }

   @Override
   public final void run() {
      MapEngine map = MapManager.getInstance().getEngine();
      long endTime = this.controller.engine.getEndTime();
      map.setTransitionTime(map.getViewId(), 0.0F);
      Log2.log(0, this.getClass().getName(), "add " + this.configName);
      map.addConfig(endTime, this.configName);
      map.notify(3);
      TurnArrowHelper.resetArrowState();
   }
}
