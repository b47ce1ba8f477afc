/*
 * Queues one three-int touch on the panel, dropping any queued before it, after clearing any
 * pending request. In states 0 and 4 it stops after that clear; states other than 1 and 3 then
 * switch to state 1.
 */
package com.fenvovel.ui.citizen;

final class SetPointTask implements Runnable
{
    private CitizenLocationDataDetailPanel owner;
    private int firstValue;
    private int secondValue;
    private int thirdValue;

    SetPointTask(CitizenLocationDataDetailPanel panel, int first, int second, int third)
    {
        owner = panel;
        firstValue = first;
        secondValue = second;
        thirdValue = third;
    }

    @Override
    public final void run()
    {
        if (owner.request != null)
        {
            owner.request.clear();
        }

        if (owner.state == 0 || owner.state == 4)
        {
            return;
        }

        owner.queuedTouches.clear();
        owner.queuedTouches.add(new int[] {firstValue, secondValue, thirdValue});

        if (owner.state != 1 && owner.state != 3)
        {
            CitizenLocationDataDetailPanel.applyState(owner, 1, null);
        }
    }
}
