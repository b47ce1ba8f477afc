/*
 * The provider calls onLocationUpdate and the filter decides; accepted fixes are copied into the
 * fixes ring under fixLock and then passed to each registered listener, and copyFixes reads the
 * ring back newest first. start and stop switch the running flag under runLock, register or remove
 * the provider with LocationProviderRegistry, and wake the worker thread. That thread waits on
 * runLock and restarts the source once lastTimeGetFix is 45 seconds old, except for along_route
 * and mviewer. Listeners go after start, because stop clears them.
 */
package com.fenvovel.gps;

import com.fenvovel.location.Criteria2;
import com.fenvovel.location.GpsLocation;
import com.fenvovel.location.LocationProviderRegistry;
import com.fenvovel.location.LocationUpdateListener;
import com.fenvovel.logger.Log2;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Registers with a location provider and keeps the last five accepted fixes in a ring buffer. It
 * notifies LocationUpdateListeners and runs a worker thread that restarts a silent source.
 */
public final class GpsDataSource
          implements LocationUpdateListener, Runnable {
  private Thread         thread;
  private boolean        running;
  private int genCount ;
  private int     fixIndex;

  private Criteria2 provider;
  private Vector fixListeners;
  private Vector pendingFixes;
  private LocationFilter filter;

  private Object fixLock ;
  private Object runLock;

  private String sourceType;

  /**
   * Time of the last update from the provider, accepted or not, or of the last start or restart;
   * the worker compares it with restartInterval.
   */
  private long lastTimeGetFix;
  private long restartInterval;
  private GpsLocation [] fixes;



  /**
   * Allocates the five-slot buffer before any update can arrive; an empty type is only logged and
   * is still stored for start to request.
   */
  public GpsDataSource(String type, Criteria2 criteria)
  {
    this.genCount = 0;
    this.sourceType = "";
    this.fixLock = new Object();
    this.runLock = new Object();
    this.filter = new FixHistoryFilter();
    this.lastTimeGetFix = 0L;
    this.restartInterval = 45000L;
    if(type == null || type.length() == 0)
    {
      Log2.log(3, getClass().getName(), "No sourceType Set");
    }
    sourceType = type;
    provider = null;
    pendingFixes = new Vector();
    initFixBuffer(5);
  }

  private void initFixBuffer(int defaultBufferSize)
  {
    if(fixBufferSize() != 5)
      synchronized(fixLock)
      {
        fixes = new GpsLocation[5];
        for(int i = 0; i < 5; i++)
        {
          fixes[i] = new GpsLocation("");
        }
        fixIndex = 0;
      }
  }

  /**
   * Runs on the worker thread, so start() finds that thread alive and spawns no other. stop()
   * empties the listener list, so the listeners are added back after start().
   */
  private void restart(boolean flag)
  {
    // Copied before stop() empties the list; the clone is shallow, so the same listener objects
    // are added back.
    Vector kept = fixListeners == null ? null : (Vector)fixListeners.clone();
    stop();
    try
    {
      Thread.sleep(1500L);
    }
    catch(InterruptedException interrupted)
    {
      Log2.logError(getClass().getName(), interrupted);
    }
    start();
    if(kept != null)
    {
      for(int k = 0; k < kept.size(); k++)
      {
        fixListeners.addElement(kept.elementAt(k));
      }
    }
  }

  private int fixBufferSize()
  {
    return fixes == null ? 0 : fixes.length;
  }

  /**
   * Copies at most gap fixes, newest first, into target and returns how many; target must already
   * hold GpsLocation objects, since each is filled by copyFrom. With fixIndex 2, all five slots
   * valid and gap 3, slots 1, 0 and 4 are copied and 3 is returned.
   */
  public final int copyFixes(int gap, GpsLocation target[])
  {
    synchronized(fixLock)
    {
      return copyFixesLocked(gap, target, fixLock, fixIndex, fixBufferSize(), fixes);
    }
  }

  public final String getSourceType()
  {
    return sourceType;
  }

  public final void setFilter(LocationFilter locationFilter)
  {
    if(locationFilter != null)
    {
      filter = locationFilter;
    }
  }

  /**
   * Duplicates are not checked, so a listener added twice gets each fix twice.
   */
  public final void addListener(LocationUpdateListener fixListener)
  {
    if(fixListeners == null)
    {
      fixListeners = new Vector();
    }
    fixListeners.addElement(fixListener);
  }

  // Copies the valid buffered fixes, newest first, into target.
  private static int copyFixesLocked(int maxCount, GpsLocation target[], Object lock, int nextIndex, int size, GpsLocation source[])
  {
    synchronized(lock)
    {
      int count = 0;
      // The first pass walks from the slot before nextIndex down to 0 and the second from the end
      // down to nextIndex, giving newest to oldest and skipping empty slots. The limit is checked
      // only after a copy, so a maxCount of 0 still copies one fix when any is valid.
      for(int index = nextIndex - 1; index >= 0; index--)
          if(source[index].isValid())
          {
            target[count++].copyFrom(source[index]);
            if(count < maxCount && count < target.length)
              continue;
            return count;
          }

      for(int index = size - 1; index >= nextIndex; index--)
          if(source[index].isValid())
          {
            target[count++].copyFrom(source[index]);
            if(count < maxCount && count < target.length)
              continue;
            return count;
          }

      return count;
    }
  }

  @Override
  public final void onLocationUpdate(GpsLocation fix)
  {
    // Stamped before filtering, so a source sending only rejected fixes still holds off the
    // restart.
    lastTimeGetFix = System.currentTimeMillis();
    if ( filter.accept(fix) )
    {
      synchronized(fixLock)
      {
        fixes[fixIndex].copyFrom(fix);
        // fixIndex always points at the oldest slot, the next to be overwritten, which
        // copyFixesLocked uses as its split point.
        fixIndex++;
        if(fixIndex >= fixes.length)
        {
          fixIndex = 0;
        }
      }
      if(fixListeners != null)
      {
        // Listeners receive the caller's fix object, not the buffered copy, and one throwing
        // listener does not stop the rest.
        for ( int ener = 0; ener < fixListeners.size(); ener++ )
        {
          try
          {
            LocationUpdateListener listener = (LocationUpdateListener)fixListeners.elementAt(ener);
            listener.onLocationUpdate(fix);
          }
          catch(Throwable throwable)
          {
            throwable.printStackTrace();
          }
        }
      }
    }
    else
    {
      Log2.log(0, getClass().getName(), "GPS data is eliminated");
    }
  }

  public final void start()
  {
    synchronized(runLock)
    {
      // A second start while running does nothing; a new thread is made only when none is alive.
      if(!running)
      {
        running = true;
        lastTimeGetFix = System.currentTimeMillis();
        if(thread == null || !thread.isAlive())
        {
          thread = new Thread(this, "GpsService-Thread");
          thread.start();
        }
        if(sourceType.equals("along_route") && LocationProviderRegistry.instance.getProvider(sourceType) == null)
        {
          LocationProviderRegistry registry = LocationProviderRegistry.instance;
          String name = sourceType;
          GpsLocationProvider locationProvider = new GpsLocationProvider(sourceType);
          if(name == null || name.trim().length() == 0 || locationProvider == null)
          {
            throw new IllegalArgumentException("the provider's name or provider is null.");
          }
          if(registry.providers == null)
          {
            registry.providers = new Hashtable();
          }
          registry.providers.put(name, locationProvider);
        }
        if(provider == null)
        {
          LocationProviderRegistry.instance.requestLocationUpdates(sourceType, 0L, 0.0F, 32000, 0, this);
        }
        else
        {
          // With criteria set, the registry picks the provider, and its returned name replaces
          // sourceType, the name stop later removes.
          sourceType = LocationProviderRegistry.instance.requestBestProvider(provider, 0L, 0.0F, 32000, 0, this);
        }
      }
    }
  }

  public final void removeListener(LocationUpdateListener listener)
  {
    if(fixListeners != null)
    {
      fixListeners.removeElement(listener);
    }
  }

  public final void stop()
  {
    synchronized(runLock)
    {
      if(running)
      {
        running = false;
        // Wakes the worker from its wait so it sees that running is false and leaves run.
        runLock.notifyAll();
        LocationProviderRegistry.instance.removeProvider(sourceType);
        if(fixListeners != null)
        {
          fixListeners.removeAllElements();
        }
        pendingFixes.removeAllElements();
      }
    }
  }

  @Override
  public final void run()
  {
    FixesListener fixesListener = null;
    boolean flag = false;
    int i = 0;
    do
    {
      if(!running)
      {
        break;
      }
      try
      {
        if(running)
        {
          if(!pendingFixes.isEmpty())
          {

            for(i = 0; i < pendingFixes.size(); i++)
            {
              pendingFixes.elementAt(i);

              if(!running)
              {
                break;
              }
              GpsLocation fixBatch[] = null;
              if(System.currentTimeMillis() <= 0L)
              {
                if(copyFixes(0, fixBatch) == 0)
                {
                  pendingFixes.removeElementAt(i);
                  fixesListener.onFixes(fixBatch, 0);
                }
              } else
              {
                pendingFixes.removeElementAt(i);
                fixesListener.onFixes(fixBatch, 1);
              }
            }

            if(!running)
            {
              break;
            }
            synchronized(runLock)
            {
              runLock.wait(250L);
            }
          }
          else
          {
            // With nothing pending the loop wakes every 5 seconds, or sooner on stop, so a silent
            // source is restarted about 45 to 50 seconds after its last update.
            synchronized(runLock)
            {
              runLock.wait(5000L);
            }
          }
          if(running)
          {
            if(!sourceType.equals("along_route") && !sourceType.equals("mviewer"))
            {
              long l = System.currentTimeMillis();
              if(l - lastTimeGetFix >= restartInterval)
              {
                // Held through the restart's pause, so a stop() from another thread waits for its
                // start and then stops the source for good.
                synchronized(runLock)
                {
                  restart(flag);
                }
                // Reset so that the next restart needs another full 45 seconds of silence.
                lastTimeGetFix = System.currentTimeMillis();
              }
            }
          }
        }
        else
        {
          return;
        }
      }
      catch(Exception exception)
      {
        Log2.logError(getClass().getName(), exception);
      }
    } while(true);
  }
}
