/*
 * Turns on engine flag 23 and along-route tile loading for the map view id returned by getViewId2.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.android.map.MapEngine;
import com.fenvovel.android.map.MapManager;
import com.fenvovel.ui.citizen.map.CitizenMapController;

final class MapTileSettingTask
   implements Runnable
{
   /**
    * The model argument is not kept, and run touches only the global map engine.
    */
   MapTileSettingTask(MovingMapModel movingMapModel)
   {
   }

   @Override
   public final void run()
   {
      long map = CitizenMapController.getViewId2();
      MapEngine engine = MapManager.getInstance().getEngine();
      engine.setBool(map, 23, true);
      engine.setLoadAlongRouteMapTile(map, true);
   }
}
