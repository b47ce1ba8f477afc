package com.fenvovel.nav;

import java.util.Vector;
import com.fenvovel.datatypes.nav.NavFactory;
import com.fenvovel.datatypes.nav.RouteCursor;
import com.fenvovel.datatypes.nav.SpeedModel;
import com.fenvovel.datatypes.nav.ValueBuffer;
import com.fenvovel.logger.Log2;
import com.fenvovel.nav.event.NavEvent;
import com.fenvovel.threadpool.ThreadPool;

/**
 * Navigation core engine facade.
 */
public final class Navigation
{
  public static int maxAnchorDistance = 1280;
  public static int minFixCount = 12;
  public static int fixHistorySize = 16;
  public static boolean trackingEnabled = true;

  /**
   * Created eagerly when the class loads, so getInstance never returns null.
   */
  private static Navigation instance = new Navigation();
  /**
   * While true, AdiController posts no heading events.
   */
  protected boolean running;

  /**
   * Thread pool controller.
   */
  private ThreadPool workerPool;

  /**
   * The event pool for dispatching and receiving
   * asynchronous events.
   */
  private ThreadPool eventPool;
  
  /**
   * Nav listeners.
   */
  private Vector listeners = new Vector();

  /**
   * GPS fix provider.
   */
  protected GpsProvider gpsProvider;
  
  private Object lock = new Object();
  
  protected FixChecker fixFilter;

  /**
   * Construct a navigation core engine.
   */
  private Navigation()
  {
    // empty
  }
  
  public static Navigation getInstance()
  {
    return instance;
  }
  
  public static void applySettings(ValueBuffer speedParams)
  {
    SpeedModel settings = NavFactory.getInstance().getSpeedModel();
    // The given values replace the head of the table; RouteSegment.resolve reads it to index 31.
    if (speedParams.values != null)
      System.arraycopy(speedParams.values, 0, settings.weights, 0, Math.min(speedParams.values.length, settings.weights.length));
  }

  public final void addListener(NavListener nl)
  {
    listeners.addElement(nl);
  }

  final void notifyListeners(NavEvent event)
  {
    if (listeners != null)
    {
      for (int i = 0; i < listeners.size(); ++i)
      {
        // A failing listener is logged, and the remaining listeners still receive the event.
        try
        {
          NavListener l = (NavListener) listeners.elementAt(i);
          l.onEvent(event);
        }
        catch (Throwable err)
        {
          Log2.logErrorWithPrefix(getClass().getName(), err, "[Navigation] - event update error.");
        }
      }
    }
  }

  /**
   * Starts the navigation engine.
   *
   * @param pool the thread pool instance in use, not null
   * @param pool2 the thread pool for notification, not null
   * @param gps the gps fix provider, not null
   * @param filter the FixChecker
   * @exception IllegalArgumentException if pool or gps not provided
   */
  public final void start(ThreadPool pool
      , ThreadPool pool2, GpsProvider gps, FixChecker filter)
  {
    if (pool == null)
      throw new IllegalArgumentException("thread pool is null");
    if (gps == null)
      throw new IllegalArgumentException("gps provider is null");
    // Both pools are cleared so tasks from an earlier start do not keep running alongside the new
    // ones.
    pool.clear();
    pool2.clear();
    workerPool = pool;
    eventPool = pool2;
    gpsProvider = gps;
    fixFilter = filter;
    running = false;

    // The pump is submitted before the regain task, so events the regain task posts through it
    // have a consumer.
    EventPump ep = new EventPump();
    pool2.submit(ep);// start event pump thread
    
    RegainContext gt = new RegainContext(ep);
    workerPool.submit(gt);// start gps regain thread
  }

  /**
   * Gets the current route state cursor.
   *
   * @return RouteCursor current route state
   */
  public final RouteCursor getCurrentFix()
  {
    RouteCursor result = null;
    synchronized (lock)
    {
      if (workerPool == null)
        return result;
      if (!workerPool.getRunningTasks().isEmpty())
      {
        try
        {
          // Takes the first running worker task and casts it to RegainContext. If that fails, it
          // logs the error and returns null. Null is also returned before start, after stop, or
          // when no task is running.
          result = ((RegainContext) workerPool.getRunningTasks().elementAt(0)).getCursor();
        }
        catch (Exception ex)
        {
          Log2.logError(getClass().getName(), ex);
        }
      }
      return result;
    }
  }

  public final void removeListener(NavListener nl)
  {
    if (nl != null)
      listeners.removeElement(nl);
  }

  /**
   * Stops the tracker if it was started.
   * Clears everything.
   */
  public final void stop()
  {
    synchronized (lock)
    {
      // Listeners are dropped as well, so they must register again after the next start.
      listeners.removeAllElements();
      
      if (workerPool != null)
        workerPool.clear();
      
      if (eventPool != null)
        eventPool.clear();
  
      eventPool = null;
      workerPool = null;
      // With no filter, AdiController treats every fix as off the surrounding roads.
      fixFilter = null;
    }
  }

  public final boolean isWorkerAlive()
  {
    if (workerPool != null)
    {
      // True only while at least one worker is busy.
      return workerPool.allWorkersIdle() ? false : true;
    }
    return false;
  }

  /**
   * Returns if it is running or not.
   * @return boolean if running.
   */
  public final boolean isRunning()
  {
    return running;
  }
  
  final GpsProvider getGpsProvider()
  {
    return gpsProvider;
  }
}
