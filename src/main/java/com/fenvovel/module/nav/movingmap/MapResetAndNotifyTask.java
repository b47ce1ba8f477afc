/*
 * Sets the shared routeIndex to 2 if no task has claimed it yet. Otherwise it sets
 * timeZoneLabelKey to true and notifies event 2020020.
 */
package com.fenvovel.module.nav.movingmap;

final class MapResetAndNotifyTask
   implements Runnable
{
   private MovingMapModel page;

   MapResetAndNotifyTask(MovingMapModel page)
   {
      this.page = page;
   }

   @Override
   public final void run()
   {
      if (page.routeIndex == 0) {
         page.routeIndex = 2;
      }
      else {
         this.page.putBoolean(MovingMapKeys.timeZoneLabelKey, true);
         page.notifyEvent(2020020);
      }
   }
}
