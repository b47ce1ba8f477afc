/*
 * Task that forwards its fixed event code to the DsrManager singleton when run; stop does nothing
 * and it never reports being stopped.
 */
package com.fenvovel.dsr.util;

import com.fenvovel.dsr.DsrManager;

public final class DsrEventTask implements com.fenvovel.threadpool.TaskLoop
{
  private int eventCode;
  public DsrEventTask(int eventCode)
  {
    this.eventCode = eventCode;
  }
  
  public void runLoop(int preConditions)
  {
    DsrManager.getInstance().handleEvent(eventCode);
  }
  
  public void stop() {}
  
  public boolean isStopped()
  {
    return false;
  }
}
