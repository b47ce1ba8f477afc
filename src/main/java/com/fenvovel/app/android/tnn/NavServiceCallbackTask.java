/*
 * Runs on a worker thread. When the shared nav service exists, it builds a ServiceConfig from the
 * activity and sends it to that service. With no service nothing is built or sent, and any
 * throwable is logged.
 */
package com.fenvovel.app.android.tnn;

import com.fenvovel.app.NavServiceHolder;
import com.fenvovel.logger.Log2;
import com.fenvovel.navservice.ServiceConfig;

final class NavServiceCallbackTask
  implements Runnable
{
  private NavServiceCallbackReceiver receiver;
  
  NavServiceCallbackTask(NavServiceCallbackReceiver paramNavServiceCallbackReceiver)
  {
    this.receiver = paramNavServiceCallbackReceiver;
  }
  
  @Override
  public final void run()
  {
    try
    {
      if (NavServiceHolder.getNavService() != null)
      {
        // The config is built only after the service has been seen to be present.
        ServiceConfig localServiceConfig = this.receiver.nav.buildNavServiceConfig();
        NavServiceHolder.getNavService().sendMessage(localServiceConfig);
      }
      return;
    }
    catch (Throwable localThrowable)
    {
      Log2.logError(getClass().getName(), localThrowable);
    }
  }
}
