/*
 * Stops the engine's preloader when run; the constructor's controller argument is not stored.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapManager;

final class StopPreloaderTask implements Runnable {
   StopPreloaderTask(CitizenMapController controller) {
   }

   @Override
   public final void run() {
      MapManager.getInstance().getEngine().stopPreloader();
   }
}
