/*
 * Moves the camera of the current view to a latitude and longitude, animating over
 * transitionSeconds. Before the lookAt call it sets interaction mode 1, clears view flag 22 and
 * sets the transition time. The value stored as tilt is passed as lookAt's last argument. The
 * controller argument is not kept.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;

final class LookAtTask implements Runnable {
   private double latitude;
   private float transitionSeconds;
   private double longitude;
   private MapEngine map;
   private float tilt;

   LookAtTask(CitizenMapController controller, MapEngine map, float transitionSeconds, double latitude, double longitude, float tilt) {
      this.map = map;
      this.transitionSeconds = transitionSeconds;
      this.latitude = latitude;
      this.longitude = longitude;
      this.tilt = tilt;
   }

   @Override
   public final void run() {
      this.map.setInteractionMode(this.map.getViewId(), 1);
      this.map.setBool(this.map.getViewId(), 22, false);
      this.map.setTransitionTime(this.map.getViewId(), this.transitionSeconds);
      this.map.lookAt(this.map.getViewId(), this.latitude, this.longitude, this.tilt);
   }
}
