/*
 * Snaps the camera to a given position on view getViewId2, with zero transition time and
 * interaction mode 1. It clears flag 22, sets the vehicle position and heading with accuracy 0,
 * then looks at that point using the heading as lookAt's last argument. When zoomIn is set, it
 * also jumps to zoom level 2 and reports that through updateZoom(2, false).
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;

final class ResetCameraTask implements Runnable {
   private CitizenMapController controller;
   private double latitude;
   private boolean zoomIn;
   private float heading;
   private double longitude;
   private MapEngine map;

   ResetCameraTask(CitizenMapController controller, MapEngine map, double latitude, double longitude, float heading, boolean zoomIn) {
      this.controller = controller;
      this.map = map;
      this.latitude = latitude;
      this.longitude = longitude;
      this.heading = heading;
      this.zoomIn = zoomIn;
   }

   @Override
   public final void run() {
      this.map.setTransitionTime(CitizenMapController.getViewId2(), 0.0F);
      this.map.setInteractionMode(CitizenMapController.getViewId2(), 1);
      this.map.setBool(CitizenMapController.getViewId2(), 22, false);
      this.map.setVehiclePosition(this.latitude, this.longitude, this.heading, 0);
      this.map.lookAt(CitizenMapController.getViewId2(), this.latitude, this.longitude, this.heading);
      // Flag 0 is turned off on the engine's own getViewId, not on getViewId2 as in the calls
      // above.
      this.map.setBool(this.map.getViewId(), 0, false);
      if (this.zoomIn) {
         this.map.setZoomLevel(CitizenMapController.getViewId2(), 2.0F);
         this.controller.updateZoom(2, false);
      }

   }
}
