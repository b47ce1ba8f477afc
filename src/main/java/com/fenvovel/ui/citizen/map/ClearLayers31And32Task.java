/*
 * Clears annotation layers 31 and then 32 on the current map view, reading the view id afresh for
 * each call. The controller argument is unused.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;

final class ClearLayers31And32Task implements Runnable {
   ClearLayers31And32Task(CitizenMapController controller) {
   }

   @Override
   public final void run() {
      MapEngine map = MapManager.getInstance().getEngine();
      map.clearAnnotationLayer(map.getViewId(), 31);
      map.clearAnnotationLayer(map.getViewId(), 32);
   }
}
