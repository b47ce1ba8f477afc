/*
 * Runs OmsLocationProvider's start, stop, agps restart and shutdown on that provider's own looper
 * thread, chosen by message code. It reads and writes the owner's package fields directly.
 */
package com.fenvovel.location.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenvovel.logger.Log2;

import oms.location.AgpsDisabledException;
import oms.location.AgpsLocationProvider;

class OmsLocationProvider$GpsHandler extends Handler
{
  private OmsLocationProvider owner;
  
  public OmsLocationProvider$GpsHandler(OmsLocationProvider owner,
      Looper looper)
  {
    super(looper);
    this.owner = owner;
  }
  
  public void handleMessage(final Message msg)
  {
    switch(msg.what)
    {
    case 0: // start updates
      owner.startImpl(owner.minTime,owner.minDistance);
      break;
    case 2: // stop and wake up reset()
      owner.stopImpl();
      // Uses the same monitor that reset waits on, so reset returns once the stop has run.
      synchronized(owner)
      {
        owner.resetting = false;
        owner.notifyAll();
      }
      break;
    case 4: // restart gps
      if(owner.started&&OmsLocationProvider.LINUX_GPS_PROVIDER.equals(owner.name))
      {
        AgpsLocationProvider provider = null;
        try
        {
          // Built only to test that agps can be used; if the constructor throws, nothing is
          // restarted.
          provider = new AgpsLocationProvider(owner.context);
        }
        catch(AgpsDisabledException agpsE)
        {
          Log2.logErrorWithPrefix("OmsLocationProvider",agpsE,
              "restart gps:agps disabled");
        }
        if(provider != null)
        {
          owner.stopImpl();
          try
          {
            // Blocks the looper thread for 500 ms, so queued messages wait as well.
            Thread.sleep(500);
          }
          catch(InterruptedException e)
          {
          }
          // The start reuses the owner's stored minTime and minDistance.
          sendEmptyMessage(0);
        }
      }
      break;
    case 5: // stop and quit the looper
      owner.stopImpl();
      owner.looper.quit();
      break;
    }
  }
}
