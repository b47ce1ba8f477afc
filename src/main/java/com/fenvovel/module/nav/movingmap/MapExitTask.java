/*
 * Raises event 2001003 after a map update. It goes to the top activity context when the model is
 * inactive, or to the model when it is active but not in the foreground. Then it schedules a UI
 * update and clears the updating flag.
 */
package com.fenvovel.module.nav.movingmap;

import com.fenvovel.mvc.ActivityContext;

final class MapExitTask
   implements Runnable
{
   private MovingMapModel page;

   MapExitTask(MovingMapModel page)
   {
      this.page = page;
   }

   @Override
   public final void run()
   {
      if (!this.page.active) {
         ActivityContext cnc = ActivityContext.topContext;
         if (cnc != null) {
            cnc.postEvent(2001003, null);
         }
      }
      else {
         if (!page.isInForeground()) {
            this.page.notifyEvent(2001003);
         }
      }

      this.page.scheduleUiUpdate();
      this.page.setUpdating(false);
   }
}
