/*
 * Task loop that looks up the widget with id 12002 under the active view's child, sleeps 300 ms on
 * the calling thread, then posts a ShareUpdateRunnable to the UI thread for that field. stop does
 * nothing and isStopped always returns false.
 */
package com.fenvovel.module.share;

import com.fenvovel.logger.Log2;
import com.fenvovel.mvc.ViewController;
import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.threadpool.TaskLoop;
import com.fenvovel.ui.citizen.CitizenInputWidget;

final class ShareRefreshTask implements TaskLoop {
    private SharePage owner;

    ShareRefreshTask(final SharePage owner) {
        this.owner = owner;
    }

    @Override
    public final void runLoop(int loop) {
        // The active widget's child must be a ToggleWidget or this cast throws. The lookup happens
        // before the sleep, so the field used is the one present at this moment.
        final Container root = (ToggleWidget) ViewController.activeWidget.getChild();
        final CitizenInputWidget textEntryField = (CitizenInputWidget) root.findDescendantById(root, 12002);
        // wait briefly, then act on the text entry field on the UI thread
        try {
            // The sleep blocks the thread running the loop, not the UI thread.
            Thread.sleep(300L);
        } catch(InterruptedException e) {
            // An interrupt is only logged: the runnable is still posted, just sooner, and the
            // thread's interrupt flag stays cleared.
            Log2.logError(getClass().getName(), e);
        }
        ((DisplayCanvas)GraphicsFactory.instance).runOnUiThread2(new ShareUpdateRunnable(this,
                textEntryField));
    }

    @Override
    public final void stop() {
    }

    @Override
    public final boolean isStopped() {
        return false;
    }
}
