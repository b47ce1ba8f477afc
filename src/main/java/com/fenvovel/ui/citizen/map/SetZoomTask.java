/*
 * Sets the current view's zoom to a float level, stores it in the controller's zoomLevel, and
 * reports the truncated integer to updateZoom. For example, 3.8 is stored as 3.8 but reported as
 * 3.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;

final class SetZoomTask implements Runnable {
   private CitizenMapController controller;
   private float zoom;

   SetZoomTask(CitizenMapController controller, float zoom) {
      this.controller = controller;
      this.zoom = zoom;
   }

   @Override
   public final void run() {
      MapEngine map = MapManager.getInstance().getEngine();
      map.setZoomLevel(map.getViewId(), this.zoom);
      this.controller.zoomLevel = this.zoom;
      this.controller.updateZoom((int)this.zoom, false);
   }
}
