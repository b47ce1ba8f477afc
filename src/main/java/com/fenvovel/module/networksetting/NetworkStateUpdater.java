/*
 * Runs on the UI thread for a successful CommManager result. It acts only when mvcId92 is set: it
 * stores 1 in mvcId90 for status code 1 and 2 for any other code, then has the controller post
 * 2051017.
 */
package com.fenvovel.module.networksetting;

import com.fenvovel.comm.StatusFlags;
import com.fenvovel.mvc.MvcConstants;

final class NetworkStateUpdater
  implements Runnable
{
  private NetworkSettingController owner;
  private StatusFlags status;

  NetworkStateUpdater(NetworkSettingController owner, StatusFlags status)
  {
    this.owner = owner;
    this.status = status;
  }

  @Override
  public final void run()
  {
    if (this.owner.getBooleanValue(MvcConstants.mvcId92))
    {
      if (1 == this.status.code)
        this.owner.putInt(MvcConstants.mvcId90, 1);
      else
        this.owner.putInt(MvcConstants.mvcId90, 2);
      NetworkSettingController.postStatusEvent(this.owner, 2051017);
    }
  }
}
