package com.fenvovel.module.nav.movingmap;

import com.fenvovel.tnui.core.TnuiCoreState;

/**
 * Refresh task runnable.
 */
final class RefreshTask implements Runnable {

    private JunctionLabelLayer panel;

    /**
     * Constructs a new RefreshTask.
     *
     * @param panel JunctionLabelLayer to refresh
     */
    RefreshTask(JunctionLabelLayer panel) {
        this.panel = panel;
    }

    /**
     * Notifies the listener and starts the scroll timer.
     */
    @Override
    public final void run() {
        // notify the listener
        if (this.panel.owner.listener != null) {
            // The listener is checked again while holding the owner lock, so it is not called if
            // it was cleared after the first check.
            synchronized (this.panel.owner) {
                if (this.panel.owner.listener != null) {
                    this.panel.owner.listener.onViewChanged();
                }
            }
        }
        // The offset is reset before the timer starts, so each refresh scrolls from the start.
        this.panel.scrollOffset2 = 0;
        TnuiCoreState.getInstance().schedule(this.panel, 40);
    }
}
