/*
 * Runnable that only forwards event 2001010 to the model each time it runs.
 */
package com.fenvovel.module.nav.movingmap;

final class MapRefreshTask2
   implements Runnable
{
   private MovingMapModel page;

   MapRefreshTask2(MovingMapModel page)
   {
      this.page = page;
   }

   @Override
   public final void run()
   {
      page.notifyEvent(2001010);
   }
}
