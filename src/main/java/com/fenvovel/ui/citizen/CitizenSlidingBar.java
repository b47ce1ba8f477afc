/*
 * Shows a label over a bar drawn from end, middle and handle images, with the handle centred under
 * the selected of count equal segments. Text that overflows switches the label to multiline, and
 * scheduled ticks then scroll it back and forth. The display ends once a type-5 message with
 * holder value 1 arrives after holdTime has passed since downTime, and after the first full scroll
 * when multiline. From then on paint and paintBackground draw nothing and onEvent unregisters the
 * bar. paintBackground computes slidingBarWidth, which paint then uses as the text's left edge.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.frogui.widget.AlignedLabel;

/**
 * A label drawn over a sliding bar whose handle marks one of several equal segments.
 */
public final class CitizenSlidingBar extends AlignedLabel {
    /**
     * Number of equal segments across the peer width; the handle position is derived from count
     * and index.
     */
    private int count = 1;

    private int index = 0;

    private Image drawLeft = IconResources.slidingBarLeft.getImage();

    private Image drawRight = IconResources.slidingBarRight.getImage();

    private Image drawMiddle = IconResources.slidingBarMiddle.getImage();

    private Image drawBar = IconResources.slidingBarHandle.getImage();
    
    /**
     * Left edge of the drawn bar; the text starts there as well.
     */
    private int slidingBarWidth = 0;
 
    /**
     * @param type the widget type
     * @param text the label text
     * @param count the number of segments
     * @param index the selected segment, 0 when out of range
     * @param holdTime time in milliseconds after which a key press ends the display
     */
    public CitizenSlidingBar(int type, String text,int count,int index, long holdTime) {
        super(type, text);
        this.count = count;
        if (index >= 0 && index < count) {
            this.index = index;
        } else {
            this.index = 0; // default value of index
        }
        // A holdTime of 0 or less keeps 0, and a single-line bar without a hold time then ends at
        // its first event.
        if (holdTime > 0) {
            this.holdTime = holdTime;
        }        
    }

    /**
     * Start of the hold period, set on show and again on each matching event until the first full
     * scroll is done.
     */
    private long downTime = 0;

    private long holdTime = 0;

    /**
     * Set once the hold time has elapsed; combined with firstdo or single-line mode it hides the
     * bar.
     */
    private boolean hasEnd = false;

    /**
     * Set when the scroll first reaches the end of the text, so the hold time is only checked
     * after a full scroll.
     */
    private boolean firstdo = false;

    @Override
    protected final void onShow() {
        downTime = System.currentTimeMillis();
        super.onShow();
    }

    @Override
    public final void setMultiline(boolean state) {

    }

    @Override
    protected final void updateScroll(int maxOffset, boolean grow) {
        // Each tick first waits six steps, then moves the text 8 pixels toward its end. At the end
        // it sets firstdo, waits six steps again and moves back 8 pixels per tick to 0, then the
        // cycle repeats.
        if (grow) {
            // Space to the right of the label inside the peer; the text scrolls only when it needs
            // more than that.
            int visibleOffset = getPeerWidth() - getX() - getWidth();
            if (visibleOffset > 0 && maxOffset > visibleOffset) {
                if (scrollStep >= 6) {
                    if (!scrolling) {
                        if (maxOffset > (visibleOffset + scrollOffset)) {
                            scrollOffset += 8;
                        } else {
                            scrolling = true;
                            firstdo = true;
                            scrollStep = 0;
                        }
                    } else {
                        if (scrollOffset > 0) {
                            scrollOffset -= 8;
                        } else {
                            scrolling = false;
                            scrollStep = 0;
                        }
                    }
                    repaint();
                } else {
                    // A step of -1 repaints once before counting starts.
                    if (scrollStep == -1) {
                        repaint();
                    }
                    scrollStep++;
                }
            }
        }
    }

    @Override
    protected final void paintBackground(Graphics g) {
        int peerW = getPeerWidth();
        int peerH = getPeerHeight();
        int measurement = FrogText.measureWidth(text, font, alternateFont);        
        // Width the label needs: its x, the text width and its own width.
        int gap = x + measurement + width;
        if (!multiline && gap > peerW) {
            multiline = true;
        }

        // Scheduled on every paint, so the scroll and hold ticks keep running while the bar is
        // visible.
        TnuiCoreState.getInstance().schedule(this);

        // Draws until the hold ends, and while multiline until the first full scroll is also done;
        // an empty text or a missing image draws nothing.
        if ((!hasEnd || !firstdo && multiline) && measurement > 0 && drawLeft != null && drawRight != null &&
            drawBar != null && drawMiddle != null) {
            int length = drawLeft.getWidth();
            // The end-piece width is capped at one eighteenth of the peer width; the handle is
            // twice that width.
            int amount = peerW / 18;
            if (length > amount) {
                length = amount;
            }
            // the handle is centred under the selected segment
           int part1= (index*2+1)*peerW/(count*2);
           int part2 = (count*2- index*2-1)*peerW/(count*2);
           int offset=0,firstLength=0,secondLength=0;
           // index*2 > count-1 selects a segment right of the centre, equality the centre one, and
           // the rest lie to the left.
           if(index*2> count-1)
           {
        	   // With too little room on the right, the bar is placed so it ends at the right
        	   // edge, offset by peerW - gap, or 0 when gap exceeds peerW.
        	   if(part2 < gap/2)
               {
                     offset = (peerW - gap) > 0 ? (peerW - gap) : 0;
                     firstLength = part1 - offset - (length << 1);
                     secondLength = part2 - (length << 1);
               }
               else 
               {
                     // Otherwise a bar gap wide is centred on part1. Each side loses one end piece
                     // and half the handle, so the pieces add up to gap: with gap 100 and length
                     // 10, offset 40 and 30-pixel middles put the handle centre at 90.
                     offset = part1 - gap /2;
                     firstLength = gap/2 -(length << 1);
                     secondLength =  gap/2 -(length << 1);
               }
           }
           else if(index*2== count-1)
           { 
                if(part1 < gap/2)
                {
                      offset = 0;
                      firstLength = part1 - (length << 1);
                      secondLength = part2 - (length << 1);
                }
                else
                {
                      offset = part1 - gap /2;
                      firstLength = gap/2 -(length << 1);
                      secondLength =  gap/2 -(length << 1);
                }
           }
           else 
           {
                // Left of centre with too little room: the bar starts at 0 and ends at min(gap,
                // peerW), still with the handle centred on part1.
                if(part1 < gap/2)
                {
                    offset = 0;
                    secondLength = (gap > peerW ? peerW: gap)  -part1-(length << 1);
                    firstLength = part1 -(length << 1);
                }
                else
                {
                    offset = part1 - gap /2;
                    firstLength = gap/2 -(length << 1);
                    secondLength =  gap/2 -(length << 1);
                }
           }                
          
           // A negative offset is clamped to 0, so the bar never starts left of the peer.
           if (offset<0)
           {
               offset=0;
           } 
           // Saved so paint starts the text at the bar's left edge.
           slidingBarWidth = offset;

            g.drawImageRegion(drawLeft, null, new Rect2(offset, 0, offset + length, peerH));
            offset += length;
            // Middle pieces of zero or negative length are skipped, leaving the ends and the
            // handle adjacent.
            if (firstLength > 0) {
                g.drawImageRegion(drawMiddle, null, new Rect2(offset, 0, offset + firstLength, peerH));
                offset += firstLength;
            }

            g.drawImageRegion(drawBar, null, new Rect2(offset, 0, offset + (length << 1), peerH));
            offset += (length << 1);

            if (secondLength > 0) {
                g.drawImageRegion(drawMiddle, null, new Rect2(offset, 0, offset + secondLength, peerH));
                offset += secondLength;
            }
            g.drawImageRegion(drawRight, null, new Rect2(offset, 0, offset + length, peerH));
        }
    }

    @Override
    protected final boolean onEvent(CoreMessage event) {
        boolean handled = true;
        // Once the display has ended, or for a single-line bar without a hold time, the bar stops
        // its ticks and consumes every event without passing it on.
        if ((hasEnd && (firstdo || !multiline)) ||
            (!multiline && holdTime == 0)) {
            TnuiCoreState.getInstance().unregister(this);
            handled = true;
        } else {
            int type = event.type;
            switch (type) {
                case 5:
                    switch (event.holder.value) {
                        case 1:
                            // After the first full scroll, or when single-line, the hold is
                            // checked against downTime; before that, each such event restarts the
                            // hold period.
                            if (firstdo || (!multiline)) {
                                long upTime = System.currentTimeMillis();
                                if (holdTime > 0) {
                                    if (holdTime + downTime < upTime) {
                                        hasEnd = true;
                                        repaint();
                                    }
                                }
                            } else {
                                downTime = System.currentTimeMillis();
                            }
                        break;
                    }
                break;
            }
            // Every event that does not end the bar still goes to the label's own handling, whose
            // result is returned.
            handled = super.onEvent(event);
        }
        return handled;
    }
     

    /**
     * Starts (true) or stops (false) the bar's ticks, which scroll its text and end the display
     * once holdTime has passed.
     */
    public final void setAnimated(boolean animated) {
        if (animated) {
            TnuiCoreState.getInstance().schedule(this, getPriority());
        } else {
            TnuiCoreState.getInstance().unregister(this);
        }
    }

    @Override
    protected final void updateRegistration() {

    }

    @Override
    protected final void paint(Graphics g) {
        // Same end condition as onEvent, so an ended bar stops drawing its text.
        if ((hasEnd && (firstdo || !multiline))) {
            //nothing is shown once the display has ended
        } else {
            if (isFocused()) {
                g.setColor(selectedColor);
            } else {
                g.setColor(unselectedColor);
            }

            g.setFont(font);

            // Text width is clipped to the space right of the label.
            int remaining = getPeerWidth() - x - width;
            int measurement = FrogText.measureWidth(text,
                font, alternateFont);
            int localX = x + slidingBarWidth;
            int peerH = getPeerHeight();
            // Centres the text in the lower three quarters of the peer: with peerH 40, ascent 10
            // and y and height 0 this gives (30 - 10)/2 + 10 = 20.
            int localY = (peerH * 3 / 4 - font.getAscent() - y - height) / 2 + (y + peerH / 4);
            if (remaining <= measurement) {
                measurement = remaining;
            }
            g.fillPolygon(localX, localY, measurement, peerH);

            // Shifting left by scrollOffset produces the scroll movement set by updateScroll.
            FrogText.drawSegments(g, localX - scrollOffset, localY, text,
                font, alternateFont, measurement, !multiline);
            g.flush();
        }
    }

    @Override
    protected final void onHide() {
        // Stops the ticks when hidden, so a hidden bar no longer scrolls or checks its hold time.
        TnuiCoreState.getInstance().unregister(this);
        super.onHide();
    }
}
