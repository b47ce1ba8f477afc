/*
 * Turns view flag 0 off, but only when the engine reports a positive view id. With an id of 0 or
 * less nothing happens.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;

final class ClearViewBoolTask implements Runnable {
   ClearViewBoolTask(CitizenMapController controller) {
   }

   @Override
   public final void run() {
      MapEngine map = MapManager.getInstance().getEngine();
      long viewId;
      if ((viewId = map.getViewId()) > 0L) {
         map.setBool(viewId, 0, false);
      }

   }
}
