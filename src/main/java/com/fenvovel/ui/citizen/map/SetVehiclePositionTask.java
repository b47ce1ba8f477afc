/*
 * Sets the vehicle position with the given heading and accuracy, then recenters view getViewId2 on
 * that point with zero transition time, passing the heading as lookAt's last argument. Finally it
 * turns flag 0 on for the engine's current view. Unlike ResetCameraTask, it keeps the given
 * accuracy, leaves interaction mode and flag 22 alone, and sets flag 0 on rather than off.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;

final class SetVehiclePositionTask implements Runnable {
   private CitizenMapController controller;
   private double latitude;
   private float heading;
   private int accuracy;
   private double longitude;
   private MapEngine map;

   SetVehiclePositionTask(CitizenMapController controller, MapEngine map, double latitude, double longitude, float heading, int accuracy) {
      this.controller = controller;
      this.map = map;
      this.latitude = latitude;
      this.longitude = longitude;
      this.heading = heading;
      this.accuracy = accuracy;
   }

   @Override
   public final void run() {
      this.map.setVehiclePosition(this.latitude, this.longitude, this.heading, this.accuracy);
      this.map.setTransitionTime(CitizenMapController.getViewId2(), 0.0F);
      this.map.lookAt(CitizenMapController.getViewId2(), this.latitude, this.longitude, this.heading);
      this.map.setBool(this.map.getViewId(), 0, true);
   }
}
