/*
 * Progress bar that draws nothing when progress is negative or has reached maxValue, and does
 * nothing on each tick.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.graphics.Graphics;

public final class VisibleRangeWidget extends ProgressBarWidget
{
    public VisibleRangeWidget(int barStyle)
    {
        super(barStyle);
    }

    @Override
    protected final void paint(Graphics graphics)
    {
        // e.g. with maxValue 100 the bar is drawn only for progress 0 through 99.
        if (progress < 0 || progress >= maxValue)
        {
            return;
        }

        drawBar(graphics);
    }

    @Override
    protected final void onTick()
    {
    }
}
