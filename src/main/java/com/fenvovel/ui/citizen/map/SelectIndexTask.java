/*
 * Calls setZoomLevel with a stored index on a MapController. The CitizenMapController passed as
 * owner is not kept.
 */
package com.fenvovel.ui.citizen.map;

final class SelectIndexTask implements Runnable {
   private MapController controller;
   private int index;

   SelectIndexTask(CitizenMapController owner, MapController controller, int index) {
      this.controller = controller;
      this.index = index;
   }

   @Override
   public final void run() {
      this.controller.setZoomLevel(this.index);
   }
}
