/*
 * Clears the annotation layer whose id was given at construction, on the engine's current view.
 * The controller argument is not stored, so the task keeps only the layer id.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;

final class ClearLayerTask implements Runnable {
   private int layerId;

   ClearLayerTask(CitizenMapController controller, int layerId) {
      this.layerId = layerId;
   }

   @Override
   public final void run() {
      MapEngine map = MapManager.getInstance().getEngine();
      map.clearAnnotationLayer(map.getViewId(), this.layerId);
   }
}
