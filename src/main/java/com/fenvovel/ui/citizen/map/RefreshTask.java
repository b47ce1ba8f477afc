/*
 * Wraps a call to the controller's refreshLastMapState as a Runnable; it does nothing else.
 */
package com.fenvovel.ui.citizen.map;

final class RefreshTask implements Runnable {
   private CitizenMapController controller;

   RefreshTask(CitizenMapController controller) {
      this.controller = controller;
   }

   @Override
   public final void run() {
      this.controller.refreshLastMapState();
   }
}
