/*
 * Replaces the current model with one loaded from a path, using two controller fields as handles:
 * lastPanChange for the annotation and lastZoomChange for the model, each -1 when unset. The old
 * annotation and old model are removed if present. The new model gets a model annotation with
 * argument 5 at offsets 0, 0, 0, which is enabled unless the engine returned -1.
 * annotationsEnabled becomes true before any of this.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;

final class SetModelFromPathTask implements Runnable {
   private CitizenMapController controller;
   private String modelPath;

   SetModelFromPathTask(CitizenMapController controller, String modelPath) {
      this.controller = controller;
      this.modelPath = modelPath;
   }

   @Override
   public final void run() {
      MapEngine map = MapManager.getInstance().getEngine();
      this.controller.annotationsEnabled = true;
      // Replace the previous model and its annotation
      if (this.controller.lastPanChange != -1L) {
         map.removeAnnotation(map.getViewId(), this.controller.lastPanChange);
      }

      if (this.controller.lastZoomChange != -1L) {
         map.removeModel(this.controller.lastZoomChange);
      }

      this.controller.lastZoomChange = map.addModel(this.modelPath);
      this.controller.lastPanChange = map.addModelAnnotation(map.getViewId(), 5, this.controller.lastZoomChange, 0.0D, 0.0D, 0.0D);
      if (this.controller.lastPanChange != -1L) {
         map.enableAnnotation(this.controller.lastPanChange);
      }

   }
}
