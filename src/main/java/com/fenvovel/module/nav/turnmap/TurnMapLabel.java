package com.fenvovel.module.nav.turnmap;

import com.fenvovel.data.localproxy.impl.txnode.JunctionViewNode;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.ui.Skin;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.tnui.text.TextSegments;

/**
 * A lightweight label that draws its text centered on a translucent rounded
 * background.
 *
 */
public final class TurnMapLabel extends Widget
{
    // A dup of the entered text.
    private String         text;

    // The computed representation of the text pending for output.
    private TextSegments textLayout;

    // The current output alpha value for the background.
    int            backgroundAlpha = 126;

    /**
     * strResId is not read; the text comes only from setText.
     */
    public TurnMapLabel(int strResId)
    {
        super(1007);
    }
    
    /**
     * Set the text for the label.
     * 
     * @param text
     */
    public final void setText(String text)
    {
        // Verify if we have anything to change.
        if (!text.equals(this.text))
        {
            // Take note of the value for checking.
            this.text = text;
            // Format the new text layout.
            this.textLayout = JunctionViewNode.parseLimited(text, -1);
            
            // Ask to refresh ourselves.
            this.repaint();
        }
    }
    
    /**
     * Paints the rounded background and the centered text.
     */
    @Override
    protected final void paint(
        Graphics g)
    {
        int componentWidth  = getWidthStyle();
        int componentHeight = getHeightStyle();
        
        int oc = g.getColor();
        g.setColor(backgroundAlpha, 0, 0, 0);
        FontMetrics font = Skin.getInstance().getImage(1022);
        int tw = font.stringWidth(text);
        // Text wider than the widget is limited to the widget width.
        if (tw > componentWidth)
        {
            tw = componentWidth;
        }
        // Half the height serves as the corner size; e.g. height 40 gives 20.
        int ch1 = componentHeight / 2;
        g.setAntialias(true);
        g.drawArc(0, 0, componentWidth, componentHeight, ch1, ch1);
        // e.g. width 200 and text 120 give tx 40.
        int tx = (componentWidth - tw) / 2;
        int ty = (componentHeight - font.getAscent()) / 2;
        g.setColor(backgroundAlpha, 255, 255, 255);

        FrogText.drawSegments(g, tx, ty, textLayout, font, font, tw, true);

        // The caller's color is put back so later painting is unaffected.
        g.setColor(oc);
    }    
}
