/*
 * When run, calls the C2DMReceiver's static alert helpers with the stored context: a vibration of
 * 800 ms, then a ringtone call with argument 1.
 */
package com.fenvovel.app.android.tnn;

import android.content.Context;

final class DelayedReceiverTask
  implements Runnable
{
  private C2DMReceiver receiver;
  private Context context;
  
  DelayedReceiverTask(C2DMReceiver paramC2DMReceiver, Context paramContext)
  {
    this.receiver = paramC2DMReceiver;
    this.context = paramContext;
  }
  
  @Override
  public final void run()
  {
    C2DMReceiver.vibrate2(this.context, 800L);
    C2DMReceiver.playRingtone(this.context, 1L);
  }
}
