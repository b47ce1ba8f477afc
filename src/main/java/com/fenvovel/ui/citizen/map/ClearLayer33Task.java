/*
 * Calls clearAnnotationLayer for layer 33 on the engine's current view; the controller passed to
 * the constructor is ignored.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;

final class ClearLayer33Task implements Runnable {
   ClearLayer33Task(CitizenMapController controller) {
   }

   @Override
   public final void run() {
      MapEngine map = MapManager.getInstance().getEngine();
      map.clearAnnotationLayer(map.getViewId(), 33);
   }
}
