/*
 * Steps the current view one whole zoom level in, capped at MapConstants.capacity, and reports the
 * result to the controller singleton.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.map.MapConstants;

final class ZoomInTask implements Runnable {
   ZoomInTask(CitizenMapController controller) {
   }

   @Override
   public final void run() {
      MapEngine map = MapManager.getInstance().getEngine();
      // Round the current zoom level to the nearest whole level
      int zoom = (int)((double)map.getZoomLevel(map.getViewId()) + 0.5D);
      int target;
      // With a level of 3.4, rounding gives 3 and a target of 4; with 3.6 it gives 4 and a target
      // of 5. Past the cap the engine zoom is not set, and only capacity is reported.
      if ((target = zoom + 1) > MapConstants.capacity) {
         CitizenMapController.getInstance().updateZoom(MapConstants.capacity, false);
      } else {
         map.setTransitionTime(map.getViewId(), 0.0F);
         map.setZoomLevel(map.getViewId(), (float)target);
         CitizenMapController.getInstance().updateZoom(target, false);
      }
   }
}
