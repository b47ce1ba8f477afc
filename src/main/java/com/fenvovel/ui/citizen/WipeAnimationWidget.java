/*
 * Plays a wipe transition on this filter service and, when a delay is set, dismisses it after that
 * delay and reports a target index. setBoundsAnimated attaches a wipe-in view model and commit a
 * wipe-out one, each with this widget as transition listener. onShow or a wipe-in start registers
 * the widget with the task scheduler, whose execute posts a WipeEndTask to the UI thread; that
 * task unregisters the widget, commits and sends the target index to the action listener.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.threadpool.TaskScheduler;
import com.fenvovel.threadpool.TimedTask;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.TransitionListener;
import com.fenvovel.tnui.core.ViewModel;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.ui.frogui.widget.FilterService;
import com.fenvovel.util.BoxingCache;

public final class WipeAnimationWidget extends FilterService implements TimedTask, TransitionListener {

   public boolean wiping;

   /**
    * Stays -1 until first shown; the scheduler reads and writes it through getLastRun and
    * setLastRun.
    */
   private long lastUpdateTime = -1;
   private boolean finished = false;
   private int delayMs;
   protected int targetIndex = -1;

   private long wipeInDuration = 350;
   private long wipeOutDuration = 500;

   public WipeAnimationWidget( int id ) {
      super(id);
   }

   public final void touchTimestamp() {
      lastUpdateTime = System.currentTimeMillis();
   }

   @Override
   protected final void onShow() {
      wiping = true;
      lastUpdateTime = System.currentTimeMillis();
      // a delay set before the popup showed starts now
      if (delayMs > 0) {
         TaskScheduler.getInstance().addTask(this);
      }
   }

   @Override
   public final void execute( long id ) {
      WipeEndTask task = new WipeEndTask(this);
      ((DisplayCanvas) GraphicsFactory.instance).runOnUiThread2(task);
   }

   public final void zeroDurations( long startDuration, long endDuration ) {
      wipeInDuration = 0;
      wipeOutDuration = 0;
   }

   @Override
   public final void setBoundsAnimated( Widget container, int x, int y, int width, int height,
            boolean transition ) {
      // State 3 under key -1 marks a wipe-in, which onTransitionStart reads back to set wiping and
      // start the delay; the rect spans the widget's full styled size.
      ViewModel vm = new ViewModel("TRANSITION_WIPE");
      vm.put(-1, 3);
      vm.put(-2, BoxingCache
               .valueOf(wipeInDuration));
      vm.put(-3, 0);
      vm.put(-4, new com.fenvovel.tnui.graphics.Rect2(0, 0, getWidthStyle(), getHeightStyle()));
      vm.listener = this;
      setViewModel(vm);
      super.setBoundsAnimated(container, x, y, width, height, transition);
   }

   @Override
   public final void onTransitionStart( ViewModel vm ) {
      if (vm != null) {
         Integer transitionState = (Integer) vm.get(-1);

         if (transitionState != null && transitionState.intValue() == 3) {
            wiping = true;
            if (delayMs > 0) {
               lastUpdateTime = System.currentTimeMillis();
               TaskScheduler.getInstance().addTask(this);
            }
         }
         else if (transitionState != null && transitionState.intValue() == 0) {
            wiping = false;
         }
         // Reset on every start and set again only by onTransitionComplete.
         finished = false;
      }
   }

   @Override
   public final void onTransitionComplete() {
      finished = true;
   }

   public final void setDelayAndTarget( int delayMs, int targetIndex ) {
      // A delay of zero or less is stored as -1, which getInterval returns; if a wipe is already
      // running the task is scheduled now, otherwise onShow or onTransitionStart schedules it.
      if (delayMs <= 0) {
         this.delayMs = -1;
      }
      else {
         this.delayMs = delayMs;
      }

      this.targetIndex = targetIndex;

      if (wiping) {
         lastUpdateTime = System.currentTimeMillis();
         TaskScheduler.getInstance().addTask(this);
      }
   }

   @Override
   public final void setLastRun( long lastRun ) {
      lastUpdateTime = lastRun;
   }

   @Override
   public final long getLastRun() {
      return lastUpdateTime;
   }

   @Override
   public final void commit() {
      ViewModel vm = new ViewModel("TRANSITION_WIPE");
      // State 0 marks a wipe-out, so onTransitionStart clears wiping; the delay task is removed
      // before committing.
      vm.put(-1, 0);
      vm.put(-2, BoxingCache
               .valueOf(wipeOutDuration));
      vm.put(-3, 1);
      vm.put(-4, new com.fenvovel.tnui.graphics.Rect2(0, 0, getWidthStyle(), getHeightStyle()));
      vm.listener = this;
      setViewModel(vm);
      TaskScheduler.getInstance().removeTask(this);
      super.commit();
   }

   public final void stopWipe() {
      wiping = false;
      // Unlike commit, no wipe-out view model is attached: the model is cleared before the
      // superclass commit.
      setViewModel(null);
      TaskScheduler.getInstance().removeTask(this);
      super.commit();
   }

   public final void refreshTimestamp() {
      lastUpdateTime = System.currentTimeMillis();
   }

   @Override
   public final long getInterval() {
      return delayMs;
   }

   public final boolean isFinished() {
      return finished;
   }

}
