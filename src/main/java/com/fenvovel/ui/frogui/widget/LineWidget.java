/*
 * A label row with no text that paints its full area blue when focused and white otherwise. It
 * draws a grey line along its bottom pixel row, and its height comes from the font ascent.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.graphics.Graphics;

// label row with a filled background and a separator line at the bottom
public class LineWidget extends AlignedLabel {
    protected LineWidget self;

    public LineWidget(int id)
    {
        super(id, null, false);
        setPeerVisible(true);
        self = this;
    }

    @Override
    protected final void paintBackground(Graphics g)
    {
        int oldColor = g.getColor();
        if (isFocused()) {
            g.setColor(0xFF3AA5DC);
        }
        else
        {
            g.setColor(0xFFFFFFFF);
        }
        g.fillRect(0, 0, getPeerWidth(), getPeerHeight());
        int oldAlpha = g.getAlpha();
        // Alpha and color are saved first and restored afterwards, so later drawing with g is
        // unaffected.
        g.setAlpha(1);
        g.setColor(0xffcccccc);
        int y0 = getPeerHeight()-1;
        g.drawRect(0, y0, getPeerWidth(), y0);
        g.setAlpha(oldAlpha);
        g.setColor(oldColor);
    }

    @Override
    public void onScrollChanged(int w, int h)
    {
        // default positions
        widthStyle = w;
        // The row height is one and a half ascents plus the top and bottom insets: ascent 12 with
        // insets 2 and 2 gives 12+6+4 = 22.
        heightStyle = font.getAscent()+(font.getAscent()/2)+y+height;
    }

    @Override
    public final int getColor(boolean focus)
    {
        // Chooses by the flag passed in, not by the widget's current focus.
        return (focus) ? selectedColor:unselectedColor;
    }
}
