/*
 * Moves the panel to state 4: states 0 and 4 are left alone, state 3 first waits
 * minAnimationDuration through postDelayed and a callback, and any other state switches at once.
 */
package com.fenvovel.ui.citizen;

final class DelayedStateTask implements Runnable
{
    final CitizenLocationDataDetailPanel owner;

    DelayedStateTask(CitizenLocationDataDetailPanel panel)
    {
        owner = panel;
    }

    @Override
    public final void run()
    {
        if (owner.state == 4 || owner.state == 0)
        {
            return;
        }

        if (owner.state == 3)
        {
            owner.postDelayed(new DelayedStateCallback(this), CitizenLocationDataDetailPanel.minAnimationDuration);
        }
        else
        {
            CitizenLocationDataDetailPanel.applyState(owner, 4, null);
        }
    }
}
