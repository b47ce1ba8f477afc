/*
 * Replaces the model shown through the controller with one built from a byte array. The
 * controller's lastPanChange holds the annotation handle and lastZoomChange holds the model
 * handle, with -1 meaning none. Old handles are removed when present. The new model is added with
 * the array's full length, and a model annotation with argument 5 at offsets 0, 0, 0 is created
 * for it. That annotation is enabled only if the engine did not return -1. annotationsEnabled is
 * set true first.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;

final class SetModelFromBytesTask implements Runnable {
   private CitizenMapController controller;
   private byte[] modelBytes;

   SetModelFromBytesTask(CitizenMapController controller, byte[] modelBytes) {
      this.controller = controller;
      this.modelBytes = modelBytes;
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

      this.controller.lastZoomChange = map.addModel(this.modelBytes, this.modelBytes.length);
      this.controller.lastPanChange = map.addModelAnnotation(map.getViewId(), 5, this.controller.lastZoomChange, 0.0D, 0.0D, 0.0D);
      if (this.controller.lastPanChange != -1L) {
         map.enableAnnotation(this.controller.lastPanChange);
      }

   }
}
