/*
 * Draws one title line centered over a background with rounded ends, sized to the widget's style
 * size. setText re-parses and repaints only when it receives a different string.
 */
package com.fenvovel.module.nav.busmap;

import com.fenvovel.data.localproxy.impl.txnode.JunctionViewNode;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.tnui.text.TextSegments;

/**
 * The <code>Widget</code> that draws a centered title on a translucent rounded background
 * in the bus map view.
 */
public final class BusMapTitleLabel extends Widget
{

    private String text;
    private TextSegments textLayout;
    /**
     * Passed as the first argument of both drawLine calls in paint.
     */
    int alpha = 126;

    public BusMapTitleLabel(int style)
    {
        super(1007);
    }

    /**
     * t must not be null, since equals is called on it. The first call always parses because the
     * stored text starts as null.
     */
    public final void setText(String t)
    {
        if (!t.equals(text))
        {
            text = t;
            textLayout = JunctionViewNode.parseLimited(text, -1);
            repaint();
        }
    }

    @Override
    protected final void paint(Graphics g)
    {
        int savedClipAlpha = g.getColor();
        int width = getWidthStyle();
        int height = getHeightStyle();

        FontMetrics n3Font = Skin.getInstance().getImage(1022);

        // Text width is capped at the widget width so x never goes negative. Example: width 300
        // and text 180 give x 60.
        int stringWidth = n3Font.stringWidth(text);
        if (stringWidth > width)
            stringWidth = width;

        // A radius of half the height rounds the ends fully: height 40 gives 20.
        int cornerRadius = height / 2;
        g.setAntialias(true);
        g.drawLine(alpha, 0, 0, 0);
        g.drawArc(0, 0, width, height, cornerRadius, cornerRadius);


        int x = (width - stringWidth) / 2;
        int y = (height - n3Font.getAscent()) / 2;

        g.drawLine(alpha, 255, 255, 255);

        FrogText.drawSegments(g, x, y, textLayout, n3Font, n3Font, stringWidth, true);

        /*
         * Restore graphics context
         */
        g.setColor(savedClipAlpha);
    }
}
