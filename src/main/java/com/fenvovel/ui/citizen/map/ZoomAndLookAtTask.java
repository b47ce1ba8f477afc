/*
 * Zooms the current view to zoomValue around the screen point anchorX, anchorY, passing the
 * controller's tmpLatLon and tmpLatLonOut arrays to the zoom call. It records the zoom and reports
 * its truncated value to updateZoom. Afterwards, element 0 of each array supplies the latitude and
 * longitude for a lookAt on that view. The lookAt is animated over the controller singleton's
 * getScale value, with interaction mode 1 and flag 22 cleared.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;

final class ZoomAndLookAtTask implements Runnable {
   private CitizenMapController controller;
   private float zoomValue;
   private int anchorX;
   private int anchorY;

   ZoomAndLookAtTask(CitizenMapController controller, float zoomValue, int anchorX, int anchorY) {
      this.controller = controller;
      this.zoomValue = zoomValue;
      this.anchorX = anchorX;
      this.anchorY = anchorY;
   }

   @Override
   public final void run() {
      MapEngine map = MapManager.getInstance().getEngine();
      map.setZoomLevel(map.getViewId(), this.zoomValue, this.anchorX, this.anchorY, this.controller.tmpLatLon, this.controller.tmpLatLonOut);
      this.controller.zoomLevel = this.zoomValue;
      this.controller.updateZoom((int)this.zoomValue, false);
      // Only recenter when the zoom call produced a non-zero position
      if (Math.abs(this.controller.tmpLatLon[0]) >= Double.MIN_VALUE && Math.abs(this.controller.tmpLatLonOut[0]) >= Double.MIN_VALUE) {
         map.setInteractionMode(map.getViewId(), 1);
         map.setBool(map.getViewId(), 22, false);
         map.setTransitionTime(map.getViewId(), CitizenMapController.getInstance().getScale());
         map.lookAt(map.getViewId(), this.controller.tmpLatLon[0], this.controller.tmpLatLonOut[0], 0.0F);
      }
   }
}
