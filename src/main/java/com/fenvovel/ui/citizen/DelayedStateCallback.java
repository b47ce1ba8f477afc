/*
 * When run, applies state 4 with no entry to the panel held by its DelayedStateTask, whatever
 * state the panel is in by then.
 */
package com.fenvovel.ui.citizen;

final class DelayedStateCallback implements Runnable
{
    private DelayedStateTask owner;

    DelayedStateCallback(DelayedStateTask task)
    {
        owner = task;
    }

    @Override
    public final void run()
    {
        CitizenLocationDataDetailPanel.applyState(owner.owner, 4, null);
    }
}
