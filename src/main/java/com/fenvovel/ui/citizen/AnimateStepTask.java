/*
 * Steps a RotatingIcon's angle forward by the time elapsed since the last step, then repaints it,
 * and stops its scheduling once the angle reaches half a turn past targetAngle.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.TnuiCoreState;

final class AnimateStepTask
implements Runnable
{
private RotatingIcon target;

AnimateStepTask(RotatingIcon icon)
{
    this.target = icon;
}

@Override
public final void run()
{
    long now = System.currentTimeMillis();
    // The angle grows by 0.9 per elapsed millisecond, so a 40 ms gap adds 36.
    float angle = this.target.currentAngle + (float)(now - this.target.startTime) * 0.9f;
    // stop after half a turn
    if (angle >= (float)(this.target.targetAngle + 180)) {
        TnuiCoreState.getInstance().unregister(this.target);
        angle = this.target.targetAngle + 180;
    }
    this.target.currentAngle = (int)angle;
    // Resetting startTime makes the next step measure only the time since this one.
    this.target.startTime = now;
    this.target.repaint();
}
}
