/*
 * Waits 300 ms inside runLoop, then posts a RefreshRunnable to the UI thread, which sends the
 * previous action to input field 12002.
 */
package com.fenvovel.module.recommend;

import com.fenvovel.tnui.core.Container;
import com.fenvovel.tnui.widget.ToggleWidget;
import com.fenvovel.ui.citizen.CitizenInputWidget;
import com.fenvovel.threadpool.TaskLoop;
import com.fenvovel.logger.Log2;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.mvc.ViewController;

final class DelayedRefreshTask implements TaskLoop {

    private RecommendView page;

    DelayedRefreshTask(RecommendView page) {
        this.page = page;
    }

    @Override
    public final void runLoop(int loop) {
        // The field is looked up before the sleep, from the widget that is active when the task
        // runs. The casts need an active widget whose child is a ToggleWidget. A missing field
        // passes null, which RefreshRunnable skips.
        Container cdv = (ToggleWidget) ViewController.activeWidget
                .getChild();
        CitizenInputWidget widget = (CitizenInputWidget) cdv
                .findDescendantById(
                        cdv, 12002);
        // wait briefly, then refresh the input field on the UI thread
        try {
            Thread.sleep(300L);
        } catch (InterruptedException e) {
            Log2.logError(getClass().getName(), e);
        }
        DisplayCanvas screen = (DisplayCanvas) GraphicsFactory.instance;
        screen.runOnUiThread2(new RefreshRunnable(this, widget));
    }

    @Override
    public final void stop() {
    }

    @Override
    public final boolean isStopped() {
        return false;
    }

}
