/*
 * Starts the collapse animation on the UI thread: marks the icon collapsed, starts at angle 0 with
 * target 0, records the start time and schedules the icon at 40, so that step tasks turn it up to
 * 180.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.TnuiCoreState;

final class StartCollapseTask
implements Runnable
{
private RotatingIcon target;

StartCollapseTask(RotatingIcon icon)
{
    this.target = icon;
}

@Override
public final void run()
{
    this.target.expanded = false;
    this.target.currentAngle = 0;
    this.target.targetAngle = this.target.currentAngle;
    this.target.startTime = System.currentTimeMillis();
    TnuiCoreState.getInstance().schedule(this.target, 40);
}
}
