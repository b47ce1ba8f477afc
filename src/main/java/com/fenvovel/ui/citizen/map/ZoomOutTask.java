/*
 * Steps the current view one whole zoom level out, stopping at 0, and reports the result to the
 * controller singleton.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;

final class ZoomOutTask implements Runnable {
   ZoomOutTask(CitizenMapController controller) {
   }

   @Override
   public final void run() {
      MapEngine map = MapManager.getInstance().getEngine();
      // Round the current zoom level to the nearest whole level
      int zoom = (int)((double)map.getZoomLevel(map.getViewId()) + 0.5D);
      int target;
      // With a level of 0.4, rounding gives 0 and a target of -1, so the engine zoom stays
      // unchanged and updateZoom gets 0.
      if ((target = zoom - 1) < 0) {
         CitizenMapController.getInstance().updateZoom(0, false);
      } else {
         map.setTransitionTime(map.getViewId(), 0.0F);
         map.setZoomLevel(map.getViewId(), (float)target);
         CitizenMapController.getInstance().updateZoom(target, false);
      }
   }
}
