/*
 * Starts the engine's preloader when run; the controller given to the constructor is ignored.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapManager;

final class StartPreloaderTask implements Runnable {
   StartPreloaderTask(CitizenMapController controller) {
   }

   @Override
   public final void run() {
      MapManager.getInstance().getEngine().startPreloader();
   }
}
