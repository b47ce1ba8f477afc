/*
 * Checks the panel for idleness: with an available source and a state other than 0, idle time
 * beyond idleTimeout slides the panel left, and otherwise queued requests are processed.
 */
package com.fenvovel.ui.citizen;

final class TimeoutCheckTask implements Runnable
{
    private CitizenLocationDataDetailPanel owner;

    TimeoutCheckTask(CitizenLocationDataDetailPanel panel)
    {
        owner = panel;
    }

    @Override
    public final void run()
    {
        if (owner.source == null || !owner.source.isAvailable() || owner.state == 0)
        {
            return;
        }

        long now = System.currentTimeMillis();
        // The comparison is strict, so exactly idleTimeout ms of idle still calls processQueuedRequests.
        if (now - owner.lastActivityTime > CitizenLocationDataDetailPanel.idleTimeout)
        {
            owner.slideLeft();
        }
        else
        {
            CitizenLocationDataDetailPanel.processQueuedRequests(owner);
        }
    }
}
