package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.graphics.Graphics;

/**
 * Extended from {@link RichTextWidget}.
 * 
 */
public final class ColorTextWidget extends RichTextWidget {
    /**
     * The text color when focused.
     */
    private int textColor = 0xffffffff;

    /**
     * The text color when not focused.
     */
    private int backColor = 0xff000000;

    private int gap = 4;

    public ColorTextWidget(int id, String text) {
        super(id, text);
        // text alignment
        setAlignment((byte) 1);
        setPeerVisible(true);
    }

    public final void onScrollChanged(int scrollX, int scrollY) {
        super.onScrollChanged(scrollX, scrollY);
    }

    /**
     * Compare the input color values to the previously set color values.
     * 
     * If a value is changed, store it and {@link #repaint()} the instance.
     * 
     * @param focusedColor
     * @param unfocusedColor
     */
    public final void compareLine(int focusedColor, int unfocusedColor) {
        // Colors are stored and repainted only when one of them changes. Without a peer the new
        // pair is still stored but no repaint is asked for.
        if (textColor != focusedColor || backColor != unfocusedColor) {
            textColor = focusedColor;
            backColor = unfocusedColor;
            if (peer != null) {
                repaint();
            }
        }
    }

    /**
     * Updates itself before a repaint is done.
     */
    protected final void paint(Graphics g) {
        if (isFocused()) {
            g.setColor(textColor);
            fontSize = textColor;
        } else {
            g.setColor(backColor);
            fontSize = backColor;
        }
        g.setFont(font);
        int offset;
        // Centers the text block in the peer height. Example: peer height 40, totalHeight 20, y 3
        // gives offset 13.
        offset = (getPeerHeight() - totalHeight) / 2 + y;
        // Text taller than the peer is pinned to the top padding rather than starting above it.
        if (offset < y) {
            offset = y;
        }
        drawLines(g, 0, offset);
    }

    /**
     * Line height is the font ascent alone, and it is stored in lineHeight on every call.
     */
    protected final int getLineHeight() {
        lineHeight = font.getAscent();
        return lineHeight;
    }

}
