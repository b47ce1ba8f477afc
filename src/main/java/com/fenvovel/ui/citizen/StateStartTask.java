/*
 * Touches the panel in every state, then applies state 3 unless the panel is already in state 1, 2
 * or 3.
 */
package com.fenvovel.ui.citizen;

final class StateStartTask implements Runnable
{
    private CitizenLocationDataDetailPanel owner;

    StateStartTask(CitizenLocationDataDetailPanel panel)
    {
        owner = panel;
    }

    @Override
    public final void run()
    {
        owner.touch();
        if (owner.state == 3 || owner.state == 1 || owner.state == 2)
        {
            return;
        }

        CitizenLocationDataDetailPanel.applyState(owner, 3, null);
    }
}
