package com.fenvovel.ui.citizen.map;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;

/**
 * Sets the interaction mode of the map view (1 free, 2 following the vehicle) and engine flag 22,
 * the heading-up rotation. A negative mode leaves the mode as it is.
 */
final class InteractionModeTask implements Runnable {
   private int mode;
   private boolean rotate;

   InteractionModeTask(int mode, boolean rotate) {
      this.mode = mode;
      this.rotate = rotate;
   }

   @Override
   public final void run() {
      MapEngine map = MapManager.getInstance().getEngine();
      long viewId = map.getViewId();
      if (this.mode >= 0) {
         map.setInteractionMode(viewId, this.mode);
      }
      map.setBool(viewId, 22, this.rotate);
   }
}
