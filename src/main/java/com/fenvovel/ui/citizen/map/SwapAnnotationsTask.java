/*
 * Does the reverse of SetViewBoolTask's annotation step. When a view exists, it disables the
 * lastPanChange annotation, enables screenAnnotationId, skips -1 handles and sets
 * annotationsEnabled to false. With no positive view id nothing changes, including
 * annotationsEnabled.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;

final class SwapAnnotationsTask implements Runnable {
   private CitizenMapController controller;

   SwapAnnotationsTask(CitizenMapController controller) {
      this.controller = controller;
   }

   @Override
   public final void run() {
      MapEngine map = MapManager.getInstance().getEngine();
      if (map.getViewId() > 0L) {
         if (this.controller.lastPanChange != -1L) {
            map.disableAnnotation(this.controller.lastPanChange);
         }

         if (this.controller.screenAnnotationId != -1L) {
            map.enableAnnotation(this.controller.screenAnnotationId);
         }

         this.controller.annotationsEnabled = false;
      }

   }
}
