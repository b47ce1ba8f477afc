package com.fenvovel.ui.citizen;

final class StateDispatchTask implements Runnable
{
    private CitizenLocationDataDetailPanel owner;

    StateDispatchTask(CitizenLocationDataDetailPanel panel)
    {
        owner = panel;
    }

    @Override
    public final void run()
    {
        // Only states 3 and 4 are forwarded to postStateChange; every other state is ignored.
        switch (owner.state)
        {
            default:
                break;

            case 3:
            case 4:
                CitizenLocationDataDetailPanel.postStateChange(owner, owner.state);
                break;
        }
    }
}
