/*
 * Single-line label that draws an optional icon at two thirds of its height, then clips its text
 * to the visible width and shifts it by scrollOffset. In scrolling2 mode the text is repeated with
 * two ideographic spaces between copies until it overflows the visible width. updateScroll then
 * moves it two pixels per step and wraps after one copy plus padding, so the loop appears
 * continuous. Otherwise, text wider than the visible area pauses for a few steps, scrolls forward
 * until its end shows, scrolls back, and repeats. Show, hide and setMultiline start or stop
 * scheduling with the core state for multiline labels.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.data.localproxy.impl.txnode.JunctionViewNode;
import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.frogui.widget.AlignedLabel;
import com.fenvovel.ui.tnui.text.TextSegments;

public final class MarqueeLabel extends AlignedLabel {
    /**
     * When set, the text loops continuously instead of scrolling back and forth; the first paint
     * that runs with this set builds paddedText.
     */
    boolean scrolling2;
    private String padding;
    /**
     * Visible text width, recomputed by each paint; it stays at MIN_VALUE until the first paint,
     * so the back-and-forth branch does nothing before then.
     */
    private int maxScroll;
    /**
     * Cache of the repeated text; setText2 clears it so that the next paint builds it again.
     */
    private String paddedText;
    /**
     * The unpadded text as last set; getText returns it, and updateScroll measures one loop with
     * it.
     */
    private String text2;
    private Image icon;
    
    /**
     * Constructs Marquee label.
     * 
     * @param id
     *            the id
     * @param image
     *            image drawn before the text
     * @param text
     *            the text
     */
    public MarqueeLabel(int id, Image image, String text) {
        super(id, text);
        this.padding = "\u3000\u3000";// two ideographic spaces
        this.maxScroll = Integer.MIN_VALUE;
        this.text2 = text;
        this.icon = image;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onShow() {
        super.onShow();
        if (this.isMultiline()) {
            // Only multiline labels start periodic updates, matching onHide and setMultiline.
            TnuiCoreState.getInstance().schedule(this);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setTextResource(int i, String s) {
        super.textResourceId = i;
        super.textResourceKey = s;
        // Resolves the string through getLocalizedString and passes it to setText2, so the loop
        // cache is cleared as well.
        setText2(getLocalizedString(i, s));
    }
   
	/**
     * {@inheritDoc}
     */
    @Override
    protected final void updateRegistration() {
    }

    /**
     * Advances the text scrolling by one step.
     * 
     * @param textWidth
     *            pixel width of the text
     * @param advance
     *            whether to scroll at all
     */
    @Override
    protected final void updateScroll(int textWidth, boolean advance) {
        if (advance) {
            int limit = maxScroll;
            if (scrolling2) {
                // One loop is the text width plus the padding width; with 100 + 24, an offset of
                // 124 drops back to 0, where the second copy now sits where the first began.
                int loopWidth = getFont().stringWidth(text2);
                loopWidth += getFont().stringWidth(padding);
                if (scrollOffset < loopWidth) {
                    scrollOffset += 2;
                } else {
                    // Subtracting rather than zeroing keeps any overshoot past the loop width.
                    scrollOffset = scrollOffset - loopWidth;
                }
                repaint();
            } else if (limit > 0 && textWidth > limit) {
                // scrollStep counts idle steps before the text moves, and movement starts at six;
                // a value of -1 also triggers one repaint before counting.
                if (scrollStep < 6) {
                    if (scrollStep == -1) {
                        repaint();
                    }
                    scrollStep++;
                } else {
                    if (!scrolling) {
                        // Moves forward two pixels while the end of the text is still past the
                        // visible width; text 300 wide in 200 stops at offset 100.
                        if (textWidth > scrollOffset + limit) {
                            super.scrollOffset += 2;
                        } else {
                            // Reverses direction and starts the pause count again.
                            scrolling = true;
                            super.scrollStep = 0;
                        }
                    } else if (super.scrollOffset > 0) {
                        super.scrollOffset = super.scrollOffset - 2;
                    } else {
                        // Back at the start, it switches to forward and pauses again.
                        scrolling = false;
                        super.scrollStep = 0;
                    }
                    repaint();
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void paint(Graphics g) {
        int textX;
        int height = getPeerHeight();
        int width = getPeerWidth();
        int iconSpace = 0;
        if (icon != null) {
            int iconWidth = icon.getWidth();
            int iconHeight = icon.getHeight();
            // The icon is drawn at two thirds of the row height, with its width scaled to keep its
            // ratio, in a slot one and a half drawn widths wide; a height of 30 with a 20x20 icon
            // gives 20x20 in a 30-pixel slot.
            int drawHeight = (height << 1) / 3;
            int drawWidth = iconWidth * drawHeight / iconHeight;
            iconSpace = (int) (drawWidth * 1.5);
            int d = iconSpace>>1;
            int e = height>>1;
            Rect2 src = new Rect2(0, 0, iconWidth, iconHeight);
            // Centres the icon in its slot both vertically and horizontally.
            Rect2 dest = new Rect2(d - (drawWidth>>1), e - (drawHeight>>1), d + (drawWidth>>1), e + (drawHeight>>1));
            g.drawImageRegion(icon, src, dest);
        }
        if (isFocused()) {
            g.setColor(selectedColor);
        } else {
            g.setColor(unselectedColor);
        }
        g.setFont(font);
        TextSegments segments = this.text;
        // With no segments the text is skipped, although the icon has already been drawn and the
        // color set.
        if (segments == null) {
            return;
        }
        // Bit 4 aligns the text left after the icon, bit 8 aligns it right, and anything else
        // centres it in the space right of the icon.
        if ((alignment & 4) != 0) {
            textX = iconSpace;
        } else if ((alignment & 8) != 0) {
            textX = width - FrogText.measureWidth(segments, font, alternateFont);
        } else {
            textX = iconSpace + (width - iconSpace - FrogText.measureWidth(segments, font, alternateFont)) / 2;
        }
        // Text wider than the space is pinned just after the icon rather than overlapping it.
        if (textX < iconSpace) {
            textX = iconSpace;
        }
        int textY = (height - font.getAscent()) / 2 + y;
        // Stored for updateScroll, which needs the visible width.
        maxScroll = width - textX;
        // Builds the loop text once by appending padding-plus-text copies until the added width
        // reaches the visible width; with width 200, text 100 and padding 24, this gives 224, then
        // 348, then 472.
        if (scrolling2 && paddedText == null) {
            String pre = this.text.toText();
            int w = maxScroll;
            FontMetrics metrics = this.getFont();
            StringBuffer prepared = new StringBuffer(pre);
            StringBuffer pad = new StringBuffer();
            pad.append(padding);
            pad.append(pre);
            prepared.append(pad);
            int padWidth = metrics.stringWidth(pad.toString());
            int prepWidth = metrics.stringWidth(prepared.toString());
            int endWidth = w + prepWidth;
            while(prepWidth < endWidth){
                prepared.append(pad);
                prepWidth += padWidth;
            }
            this.paddedText = prepared.toString();
            // The parsed result replaces the displayed segments, while text2 still holds the
            // original string.
            text = JunctionViewNode.parse(this.paddedText);
        }
        // Called with the text origin, the visible width and the row height before the text is
        // drawn.
        g.fillPolygon(textX, textY, maxScroll, height);
        // Shifting left by scrollOffset and limiting to maxScroll gives the scrolling window.
        FrogText.drawSegments(g, textX - scrollOffset, textY, segments, font, alternateFont, maxScroll, false);
        g.flush();
    }

    
    

    @Override
	public void setMultiline(boolean multiline) {
		super.setMultiline(multiline);
        if(multiline ){
            TnuiCoreState.getInstance().schedule(this);
        } else {
            TnuiCoreState.getInstance().unregister(this);
        }
	}
	/** {@inheritDoc} */
    @Override
    public final String getText() {
        return text2;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setText2(String s) {
        super.setText2(s);
        this.text2 = s;
        // Clearing the cache makes the next paint build the looped text from the new value.
        paddedText = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onHide() {
        super.onHide();
        if (this.isMultiline()) {
            TnuiCoreState.getInstance().unregister(this);
        }
    }
    
}
