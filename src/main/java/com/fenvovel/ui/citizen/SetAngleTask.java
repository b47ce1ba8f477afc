package com.fenvovel.ui.citizen;

/**
 * Runnable that sets a RotatingIcon's expanded flag and snaps its angle to 0 when expanded or 180
 * when collapsed, without animating or repainting.
 */
final class SetAngleTask
implements Runnable
{
private RotatingIcon target;
private boolean expanded;

SetAngleTask(RotatingIcon icon, boolean expanded)
{
    this.target = icon;
    this.expanded = expanded;
}


@Override
public final void run()
{
    this.target.expanded = this.expanded;
    if (this.expanded) {
        this.target.currentAngle = 0;
    } else {
        this.target.currentAngle = 180;
    }
}
}
