/*
 * Paints a row background whose fill depends on focus, then draws a divider line along the bottom
 * pixel row; the color and alpha are saved first and restored at the end, so later painting is
 * unaffected.
 */
package com.fenvovel.module.preference;

import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.widget.ToggleWidget;

public final class DividerWidget extends ToggleWidget
{
    public DividerWidget(int id, boolean flag, int type)
    {
        super(0, false, 6);
    }

    @Override
    protected final void paintBackground(Graphics g)
    {
        int c = g.getColor();
        if (isFocused())
            g.setColor(-12933668);
        else
            g.setColor(-1);
        g.fillRect(0, 0, getPeerWidth(), getPeerHeight());
        int alpha = g.getAlpha();
        g.setAlpha(1);
        g.setColor(-3355444);
        int y = getPeerHeight() - 1;
        g.drawRect(0, y, getPeerWidth(), y);
        g.setAlpha(alpha);
        g.setColor(c);
    }
}
