/*
 * Draws one line of text inside left and right insets on its peer surface. Bit flags in alignment
 * place the text left, right or centered, and it can draw an underline. The setters repaint only
 * when the value actually changes.
 */
package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.ui.frogui.text.FrogText;

// A simple label
public class AlignedLabel extends TextWidget {
    /**
     * Bit 4 (left) is tested before bit 8 (right), so 12 stays left. A value with neither bit,
     * such as 1, centers the text.
     */
    protected int alignment = 4;

    public AlignedLabel(int id, String text) {
        this(id, text, false);
    }

    public AlignedLabel(int id, String text, boolean multiline) {
        super(id, text, multiline);
    }

    @Override
    protected void paint(Graphics g)
    {
        if (isFocused()) {
            g.setColor(selectedColor);
        }
        else
        {
            g.setColor(unselectedColor);
        }
        g.setFont(font);
        
        int drawX = x;
        if ((alignment & 4) != 0)
        {
            drawX = x;
        }
        else if ((alignment & 8) != 0)
        {
            // The text ends the right inset short of the peer's edge: with peer 200, text 80 and
            // width 10, drawX is 110.
            drawX = getPeerWidth()-FrogText.measureWidth(text, font, alternateFont)-width;
        }
        else // default to center
        {
            drawX = (getPeerWidth()/2)-(FrogText.measureWidth(text, font, alternateFont)/2);
        }
        if (drawX < x) drawX = x; // don't overlap left-starting items
        
        // Centers the ascent between the top and bottom insets: with peer height 40, ascent 12, y
        // 2 and height 2, drawY is (40-12-2-2)/2+2 = 14.
        int drawY = (getPeerHeight()-font.getAscent()-y-height)/2 + y;
        
        int drawWidth = getPeerWidth()-x-width; 
        
        g.fillPolygon(drawX, drawY, drawWidth, getPeerHeight());
        
        // The last argument is false only for a focused multiline label.
        FrogText.drawSegments(
            g, drawX-scrollOffset, drawY, text, 
            font, alternateFont, drawWidth, !focused || !multiline);
        
        if (underlined) {
            int lineY = drawY + font.getAscent() + 1;
            // The underline never runs past drawWidth, the room left after both insets.
            int lineWidth = Math.min(FrogText.measureWidth(text, font, alternateFont), drawWidth);
            g.drawLine(drawX, lineY, drawX + lineWidth, lineY);
        }
        g.flush();
    }

    /** Draws a line under the text, as links are shown. */
    private boolean underlined;

    public final void setUnderlined(boolean underlined) {
        if (this.underlined != underlined) {
            this.underlined = underlined;
            repaint();
        }
    }

    /** The gap between the label's sides and its text: the left and right insets (x, width). */
    public final void setGap(int gap) {
        setBounds(gap, -1, gap, -1);
    }

    public final void setAlignment(int alignment) {
        if (this.alignment!=alignment) {
            this.alignment = alignment;
            requestRedraw();
            repaint();
        }
    }
}
