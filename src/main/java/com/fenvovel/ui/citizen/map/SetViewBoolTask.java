/*
 * When the engine has a positive view id, turns view flag 0 on, enables the lastPanChange
 * annotation and disables the screenAnnotationId one, skipping any handle that is -1.
 * annotationsEnabled is set true even when no view exists.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;

final class SetViewBoolTask implements Runnable {
   private CitizenMapController controller;

   SetViewBoolTask(CitizenMapController controller) {
      this.controller = controller;
   }

   @Override
   public final void run() {
      MapEngine map = MapManager.getInstance().getEngine();
      long viewId;
      if ((viewId = map.getViewId()) > 0L) {
         map.setBool(viewId, 0, true);
         if (this.controller.lastPanChange != -1L) {
            map.enableAnnotation(this.controller.lastPanChange);
         }

         if (this.controller.screenAnnotationId != -1L) {
            map.disableAnnotation(this.controller.screenAnnotationId);
         }
      }

      this.controller.annotationsEnabled = true;
   }
}
