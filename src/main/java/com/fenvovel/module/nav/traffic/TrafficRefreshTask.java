/*
 * Runnable that defers the map region refresh by posting a MapRefreshTask, which reads this task's
 * owner, to the map controller.
 */
package com.fenvovel.module.nav.traffic;

import com.fenvovel.ui.citizen.map.CitizenMapController;

final class TrafficRefreshTask implements Runnable {
   final TrafficNavScreen owner;

   TrafficRefreshTask(TrafficNavScreen screen) {
      this.owner = screen;
   }

   @Override
   public final void run() {
      CitizenMapController.getInstance().post(new MapRefreshTask(this));
   }
}
