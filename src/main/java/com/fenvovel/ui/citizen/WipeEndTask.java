package com.fenvovel.ui.citizen;

import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.IntHolder;

/**
 * Executed when the wipe delay has passed. Dismisses the widget and notifies
 * its action listener with the target index.
 */
final class WipeEndTask implements Runnable {

   private WipeAnimationWidget widget;

   /**
    * Creates a new WipeEndTask.
    * @param widget to be dismissed
    */
   WipeEndTask(WipeAnimationWidget widget) {
      this.widget = widget;
   }

   @Override
   public final void run() {
      // Unscheduled first so it cannot fire again. The listener then gets targetIndex, which is -1
      // when setDelayAndTarget was never called.
      TaskScheduler.getInstance().removeTask(widget);
      widget.commit();

      if (widget.actionListener != null) {
         CoreMessage msg = new CoreMessage(1, widget);
         msg.holder = new IntHolder(widget.targetIndex);
         widget.actionListener.handleEvent(msg);
      }
   }
}
