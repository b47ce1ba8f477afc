/*
 * Polls fetchLocation on one background thread and hands each fix to a single listener.
 * requestLocationUpdates stores the listener and period and starts the thread once. run fetches
 * under lock, caches and delivers each fix, then waits minTime on that lock. reset sets stopped
 * and notifies the lock, so the wait ends early and the loop exits.
 */
package com.fenvovel.location;

import com.fenvovel.logger.Log2;

public abstract class ThreadedLocationProvider extends LocationProvider2 implements
    Runnable
{
  private boolean running;
  private boolean stopped;
  private GpsLocation lastLocation;
  private long minTime;
  /**
   * Starts at 1; run sets 2 after a fix, 0 on a null fetch or at exit, and 1 after an error.
   */
  private int state = 1;
  private LocationUpdateListener listener;
  private Object lock = new Object();
  
  public ThreadedLocationProvider(final String name)
  {
    super(name);
  }
  
  private void setState(final int state)
  {
    if(this.state != state && listener != null)
    {
    }
    this.state = state;
  }
  
  protected abstract GpsLocation fetchLocation(int timeout)
      throws LocationException;
  
  protected GpsLocation getLastKnownLocation() throws LocationException
  {
    // Reuses the cached fix while less than 1800000 ms separate now from its fix time.
    if(lastLocation != null&&System.currentTimeMillis()-lastLocation.getFixTime() < 1800000)
      {
        return lastLocation;
      }
    else
      {
        lastLocation = getLocation(30);
        return lastLocation;
      }
  }
  
  protected final GpsLocation getLocation(int timeout) throws LocationException
  {
    return fetchLocation(30000);
  }
  
  protected void requestLocationUpdates(long minTime,float minDistance,int interval,int timeout,LocationUpdateListener listener)
  {
    this.minTime = minTime;
    this.listener = listener;
    // For example, a period of 200 is raised to 1000.
    if(this.minTime < 1000L)
    {
      this.minTime = 1000L;
    }
    // A later call only swaps the listener and period for the loop that is already running.
    if(!running)
    {
      running = true;
      new Thread(this,"-MockLocationProvider-").start();
    }
  }
  
  protected void reset()
  {
    stopped = true;
    listener = null;
    synchronized(lock)
    {
      lock.notify();
    }
  }
  
  public void run()
  {
    running = true;
    setState(1);
    while(!stopped)
      {
        synchronized(lock)
          {
            try
              {
                GpsLocation location = getLocation(30);
                if(location == null)
                  {
                    setState(0);
                  }
                else
                  {
                    location.setValid(true);
                    setState(2);
                    lastLocation = location;
                    if(listener != null)
                    {
                      // The listener runs on the polling thread while it holds lock, so reset
                      // blocks until the listener returns.
                      listener.onLocationUpdate(location);
                    }
                  }
              }
            catch(Throwable e)
            {
              Log2.logError(getClass().getName(),e);
              setState(1);
            }
            try
            {
              lock.wait(minTime);
            }
            catch(Throwable e)
            {
              Log2.logError(getClass().getName(),e);
            }
          }
      }
    setState(0);
    running = false;
  }
}
