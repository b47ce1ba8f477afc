/*
 * Chooses one of six style config files from the screen size name and the controller's colorLevel.
 * It adds that file to the engine with the controller engine's end time. notify(3) runs
 * unconditionally at the end, whether or not a config was added.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.res.ResourceConfig;

/**
 * Adds a style config chosen by screen size name and colorLevel.
 */
final class ApplyConfigForSizeTask implements Runnable {
   private CitizenMapController controller;

   ApplyConfigForSizeTask(CitizenMapController controller) {
      this.controller = controller;
   }

   @Override
   public final void run() {
      MapEngine map = MapManager.getInstance().getEngine();
      long endTime = this.controller.engine.getEndTime();
      // Pick the 2.5D or 3D style config that matches the screen size
      if (ResourceConfig.getScreenSizeName() == "small") {
         // A colorLevel other than 2 or 3 adds no config in any size branch, yet the notify below
         // still runs.
         if (this.controller.colorLevel == 2) {
            map.addConfig(endTime, "2.5d_small.json");
         } else if (this.controller.colorLevel == 3) {
            map.addConfig(endTime, "3d_small.json");
         }
      } else if (ResourceConfig.getScreenSizeName() == "medium") {
         if (this.controller.colorLevel == 2) {
            map.addConfig(endTime, "2.5d_medium.json");
         } else if (this.controller.colorLevel == 3) {
            map.addConfig(endTime, "3d_medium.json");
         }
      } else if (this.controller.colorLevel == 2) {
         map.addConfig(endTime, "2.5d_large.json");
      } else if (this.controller.colorLevel == 3) {
         map.addConfig(endTime, "3d_large.json");
      }

      map.notify(3);
   }
}
