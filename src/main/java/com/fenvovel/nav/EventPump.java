package com.fenvovel.nav;

import com.fenvovel.logger.Log2;
import com.fenvovel.nav.event.NavEvent;
import com.fenvovel.nav.event.StatusEvent;
import com.fenvovel.threadpool.TaskLoop;
import com.fenvovel.util.ObjectPool;

final class EventPump implements TaskLoop
{
  private ObjectPool eventQueue;
  private volatile boolean cancelled;
  
  /**
   * Construct an event pump.
   */
  public EventPump()
  {
    eventQueue = new ObjectPool();
  }

  /**
   * Pulls out the next event it can find
   * and notifies the listeners of it.
   *
   * @return NavEvent or null
   */
  private NavEvent pollEvent()
  {
    NavEvent result = null;
    try
    {
      // The 1000 ms bound on the wait returns control to runLoop, so the cancelled flag is
      // rechecked.
      result = (NavEvent) eventQueue.take(1000L);
      if (result != null)
      {
        Navigation.getInstance().notifyListeners(result);
      }
    }
    catch (Throwable err)
    {
      Log2.logErrorWithPrefix(getClass().getName(), err, "[Navigation] - Just ignore this error.");
    }
    return result;
  }

  @Override
  public final void runLoop(int index)
  {
    NavEvent event = null;
    for (;;)
    {
      if (cancelled)
        break;

      event = pollEvent();
      // A StatusEvent is delivered to listeners first and then ends the pump.
      if (event instanceof StatusEvent)
      {
        break;
      }
    }
    // Ending the pump by a StatusEvent stops the whole engine and clears its listeners and pools;
    // a cancelled pump was ended by the engine's own stop or start, whose new pools it leaves be.
    if (!cancelled)
      Navigation.getInstance().stop();
  }

  protected final void push(NavEvent event)
  {
    eventQueue.put(event);
  }

  @Override
  public final void stop()
  {
    cancelled = true;
  }

  @Override
  public final boolean isStopped()
  {
    return cancelled;
  }
}
