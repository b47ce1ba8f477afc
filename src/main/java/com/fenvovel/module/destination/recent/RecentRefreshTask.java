/*
 * RecentAddressSync's command 4015009 hands this task to the display's runOnUiThread2. When run,
 * it has the sync handler post 2015002, but only when online or not logged in.
 */
package com.fenvovel.module.destination.recent;

import com.fenvovel.data.dao.misc.MiscDao;
import com.fenvovel.module.ModuleConfig;

final class RecentRefreshTask implements Runnable
{
   private RecentAddressSync syncController;

   RecentRefreshTask(RecentAddressSync syncController)
   {
      this.syncController = syncController;
   }

   @Override
   public final void run()
   {
      if (ModuleConfig.isOnline() || !MiscDao.getInstance().getSession().isLoggedIn())
         syncController.postRefreshEvent();
   }
}
