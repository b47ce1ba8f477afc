/*
 * Writes a value to double property 3 of the current view only when it differs from what the
 * engine reports now. The test uses !=, so a NaN value is written on every run.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;

final class SetDoubleIfChangedTask implements Runnable {
   private double value;

   SetDoubleIfChangedTask(CitizenMapController controller, double value) {
      this.value = value;
   }

   @Override
   public final void run() {
      MapEngine map;
      if ((map = MapManager.getInstance().getEngine()).getDouble(map.getViewId(), 3) != this.value) {
         map.setDouble(map.getViewId(), 3, this.value);
      }

   }
}
