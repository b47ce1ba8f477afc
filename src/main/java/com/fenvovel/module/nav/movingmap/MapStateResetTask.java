/*
 * Sets the shared routeIndex to 2 while it is still 0, and does nothing otherwise.
 */
package com.fenvovel.module.nav.movingmap;

final class MapStateResetTask
   implements Runnable
{
   private MovingMapModel page;

   MapStateResetTask(MovingMapModel page)
   {
      this.page = page;
   }

   @Override
   public final void run()
   {
      if (page.routeIndex == 0) {
         page.routeIndex = 2;
      }
   }
}
