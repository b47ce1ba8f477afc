/*
 * Waits on a private lock until addCallback calls wake, stop is called or an hour passes, then
 * builds once unless the renderer is warming up or has no engine. stop sets the flag under the
 * lock and notifies, so a waiting loop ends promptly.
 */
package com.fenvovel.ui.citizen.map;

import com.fenvovel.logger.Log2;
import com.fenvovel.threadpool.TaskLoop;

/**
 * Background loop that lets the map engine build between frames.
 */
final class RenderLoop implements TaskLoop {
  private MapRenderer renderer;
  private Object lock;
  /**
   * Volatile so the loop sees the flag outside the lock.
   */
  private volatile boolean stopped;

  /**
   * Constructor.
   * @param renderer A MapRenderer instance.
   */
  RenderLoop(MapRenderer renderer) {
    this.renderer = renderer;
    this.lock = new Object();
  }

  /**
   * Wakes the waiting loop.
   */
  public final void wake() {
      synchronized (lock) {
        lock.notify();
      }
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void runLoop(int threadId) {
      while (!stopped) {
           try {
               synchronized (lock) {
                 // Rechecking under the lock keeps a stop issued before the wait from being
                 // missed.
                 if (!stopped) {
                   try {
                     // Timeouts and interrupts also lead to one build pass.
                     lock.wait(3600000);
                     }
                   catch (InterruptedException ignored) {
                     }
                   }
                }

              if ((!renderer.warmingUp) && (renderer.engine != null)) {
                  renderer.engine.build(0);
              }
            }
           catch (Exception ex) {
               Log2.logError(getClass().getName(), ex);
              }
          }
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public final void stop() {
      synchronized (lock) {
        stopped = true;
        lock.notify();
       }
    }

  /**
   * {@inheritDoc}
   */
  @Override
  public final boolean isStopped() {
    return stopped;
   }
}
