/*
 * Starts the expand animation on the UI thread: marks the icon expanded, starts at angle 180 with
 * target 180, records the start time and schedules the icon at 40, so that step tasks turn it up
 * to 360.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.TnuiCoreState;

final class StartExpandTask
implements Runnable
{
private RotatingIcon target;

StartExpandTask(RotatingIcon icon)
{
    this.target = icon;
}

@Override
public final void run()
{
    this.target.expanded = true;
    this.target.currentAngle = 180;
    this.target.targetAngle = this.target.currentAngle;
    this.target.startTime = System.currentTimeMillis();
    TnuiCoreState.getInstance().schedule(this.target, 40);
}
}
