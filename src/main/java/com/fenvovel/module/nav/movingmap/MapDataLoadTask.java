/*
 * Runnable that copies the route from a finished route-bitmap task into the model and notifies it,
 * but only if it is first to claim routeIndex. routeIndex is also claimed by MapStateResetTask and
 * MapResetAndNotifyTask, and only the first task to run while it is 0 claims it.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.data.dao.serverproxy.AbstractDataTask;
import com.fenvovel.data.localproxy.LocalProxyItem;
import com.fenvovel.data.localproxy.impl.txnode.RouteBitmapTask;

final class MapDataLoadTask
   implements Runnable
{
   private AbstractDataTask dataSource;

   private MovingMapModel page;

   MapDataLoadTask(MovingMapModel movingMapModel, AbstractDataTask task)
   {
      this.page = movingMapModel;
      this.dataSource = task;
   }

   @Override
   public final void run()
   {
      if (page.routeIndex == 0) {
         page.routeIndex = 1;
         // populate the route
         LocalProxyItem latestRoute =
                  ((RouteBitmapTask)dataSource).route;

         //deal with null case
         if (latestRoute != null) {
            page.put(MovingMapKeys.weatherLabelKey,  latestRoute);
            page.notifyEvent(2020020);
         }
      }
   }
}
