/*
 * Runs one animation step for the panel in modes 3 and 4; any other mode does nothing. While
 * progress remains, it turns the time since transitionStart into a scroll step, moves the panel
 * with setPosition and restarts the clock for the next run.
 */
package com.fenvovel.ui.citizen;

final class ProgressAnimationTask implements Runnable
{
    private CitizenLocationDataDetailPanel owner;
    private int mode;

    ProgressAnimationTask(CitizenLocationDataDetailPanel panel, int modeValue)
    {
        owner = panel;
        mode = modeValue;
    }

    @Override
    public final void run()
    {
        if (mode != 3 && mode != 4)
        {
            return;
        }

        if (owner.progress > 0)
        {
            long elapsed = System.currentTimeMillis() - owner.transitionStart;
            // Elapsed time is charged against the remaining duration before the step size is
            // worked out, so the step uses what is left after this run.
            owner.animationDuration -= elapsed;

            int value;

            if (owner.animationDuration > 0L)
            {
                // The step is elapsed time times progress per remaining ms; e.g. 16 ms elapsed,
                // progress 200 and 400 ms left give 8.
                int step = (int)(elapsed * ((float)owner.progress / (float)owner.animationDuration));
                // The last step uses up all remaining progress and passes 0 to resetProgress.
                if (owner.progress > step)
                {
                    value = CitizenLocationDataDetailPanel.fitScrollDx(owner, step, mode);
                    owner.progress -= step;
                }
                else
                {
                    value = CitizenLocationDataDetailPanel.fitScrollDx(owner, owner.progress, mode);
                    CitizenLocationDataDetailPanel.resetProgress(owner, 0);
                }
            }
            else
            {
                value = CitizenLocationDataDetailPanel.fitScrollDx(owner, owner.progress, mode);
                CitizenLocationDataDetailPanel.resetProgress(owner, 0);
            }

            owner.setPosition(value, 0);
            owner.transitionStart = System.currentTimeMillis();
        }
        else
        {
            // With no progress left, onAnimationFinished gets the mode instead.
            CitizenLocationDataDetailPanel.onAnimationFinished(owner, mode);
        }
    }
}
