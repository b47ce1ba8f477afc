/*
 * Passes a proxy type code to the engine's setProxyType when run. The controller argument is
 * unused.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapManager;

final class SetProxyTypeTask implements Runnable {
   private int proxyType;

   SetProxyTypeTask(CitizenMapController controller, int proxyType) {
      this.proxyType = proxyType;
   }

   @Override
   public final void run() {
      MapManager.getInstance().getEngine().setProxyType(this.proxyType);
   }
}
