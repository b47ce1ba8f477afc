package com.fenvovel.module.destination;

import com.fenvovel.data.localproxy.impl.txnode.JunctionViewNode;
import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.IconResources;
import com.fenvovel.ui.citizen.DualIconWidget;
import com.fenvovel.ui.frogui.text.FrogText;
import com.fenvovel.ui.tnui.text.TextSegments;

/**
 * List item showing a label, an optional title and a duration in hours and
 * minutes, with an optional countdown on the right.
 */
public final class TimerLabel extends DualIconWidget {

    private int focusedColor = 0xFFFFFFFF;
    private int unfocusedColor = 0xFF000000;
    private int focusedSubColor = 0xFFFFFFFF;
    private int unfocusedSubColor = 0xFF000000;
    private int subColor = 0xFF000000;
    private int separatorWidth = 0;
    private int gap = 0;


    private long totalSeconds = 0;
    private String hours = null;
    private String minutes = null;
    private String hoursCaption = null;
    private String minutesCaption = null;
    private String countdownValue = null;
    private String countdownCaption = null;
    private FontMetrics primaryFont = null;
    private FontMetrics captionFont = null;
    private FontMetrics unitFont = null;
    private FontMetrics iconFont = null;
    private TextSegments textBlock = null;
    private boolean highlighted = false;
    private boolean refreshScheduled = false;


    /**
     * Public constructor.
     *
     * @param commandId the command id
     */
    public TimerLabel(int commandId) {
        // The arrow images are the primary and secondary icons that pickIcon returns for the
        // focused and unfocused states.
        super(commandId, null, IconResources.PRE_ARROW_SMALL.getImage(), IconResources.PRE_ARROW_SMALL_FOCUSED.getImage());
    }


    /**
     * Draw a text block.
     *
     * @param g     the graphics context
     * @param x     the abscissa of the top corner
     * @param y     the ordinate of the top corner
     * @param label the label
     * @param font  the font
     * @return the new ordinate of the next text
     */
    private int drawTextBlock(Graphics g, int x, int y, TextSegments label, FontMetrics font) {
        // A null block draws nothing and returns y unchanged.
        if (label != null) {
            g.setFont(font);

            /* get the label width */
            int labelWidth = getPeerWidth() - this.x - width -
                    pickIcon(focused).getWidth();

            g.fillPolygon(x, y, labelWidth, getPeerHeight());


            /* draw a single piece of paragraph */
            FrogText.drawSegments(g, x - scrollOffset, y, label, font, font, labelWidth, !multiline);

            g.flush();

            // The next block starts one font height plus the gap below this one.
            y += font.getHeight() + gap;
        }

        return y;
    }

    /**
     * Draw a sequence of |number| plus |caption|. The method will not display
     * the label if the number is <code>null</code>.
     *
     * @param g       the graphics context
     * @param x       the left abscissa
     * @param y       the ordinate
     * @param number  the number field
     * @param caption the caption
     * @return the abscissa of the next field
     */
    private int drawTwoLabels(Graphics g, int x, int y, String number, String caption) {
        // A null number skips both the number and its caption. The caption is drawn 2 px higher,
        // and each part is followed by separatorWidth.
        if (number != null) {
            /* draw the number */
            g.setFont(captionFont);
            g.drawText(number, x, y, 36);
            x += captionFont.stringWidth(number) + separatorWidth;


            g.setFont(unitFont);
            g.drawText(caption, x, y - 2, 36);
            x += unitFont.stringWidth(caption) + separatorWidth;
        }

        return x;
    }


    /**
     * Operator for the colors.
     *
     * @param support flag denoting the support request
     * @return color
     */
    private int pickColor(boolean support) {
        return support ? focusedSubColor : unfocusedSubColor;
    }

    /**
     * Operator for the icon.
     *
     * @param support flag denoting the support request
     * @return the icon
     */
    private Image pickIcon(boolean support) {
        return support ? primaryIcon : secondaryIcon;
    }


    /**
     * Reset the scrolling check when shown.
     */
    @Override
    protected final void onShow() {
        // Clearing the flag makes paintBackground measure the label again on the next paint after
        // showing.
        super.onShow();
        refreshScheduled = false;
    }


    /**
     * Set the color of the duration when not focused.
     *
     * @param color the color
     */
    public final void setSubColor(int color) {
        subColor = color;
    }


    /**
     * Set the duration, in seconds.
     *
     * @param duration the duration, in seconds
     */
    void setDuration(long duration) {
        // The raw value is kept for the countdown. A display value of 1 to 59 s is raised to one
        // minute. For example, 3725 gives hours "1" and minutes "2", with the seconds dropped.
        // 7200 gives hours "2" and no minutes, and zero or negative values give neither.
        this.totalSeconds = duration;
        if (duration > 0 && duration < 60) {
            duration = 60;
        }


        /* decompose the duration into hours and minutes */
        int decimal;


        decimal = (int) (duration / 3600);
        if (decimal > 0) {
            hours = Integer.toString(decimal);
        } else {
            hours = null;
        }


        duration = duration % 3600;
        decimal = (int) (duration / 60);
        if (decimal > 0) {
            minutes = Integer.toString(decimal);
        } else {
            minutes = null;
        }


        repaint();
    }


    /**
     * Update the countdown field from the stored duration. The value is
     * shown in minutes, or as one minute when the percentage reaches 5.
     */
    void updateCountdown(long elapsedSeconds, String elapsedDistanceText, int elapsedDistancePercent, int calmDownSeconds, int freezeSeconds) {
        /* reset the countdown */
        countdownValue = null;


        long leftSeconds = 0L - totalSeconds;
        if (leftSeconds > 0) {
            int elapsedPercent = (int) (100L * leftSeconds / 0L);


            int leftMinutes = 0;
            if (elapsedPercent >= 5) {
                leftMinutes = 1;
            }
            // Whole minutes take precedence over the percent rule and are truncated: 150 s gives
            // 2.
            if (leftSeconds >= 60) {
                leftMinutes = (int) (leftSeconds / 60);
            }


            if (leftMinutes > 0) {
                countdownValue = Integer.toString(leftMinutes);
                countdownCaption = null;


                subColor = 0;
            }


            /* trigger repaint */
            repaint();
        } else {

            countdownValue = null;


            /* trigger repaint */
            repaint();
        }
    }


    /**
     * Set the caption font.
     *
     * @param parentFont the caption font
     */
    public final void setCaptionFont(FontMetrics parentFont) {
        this.captionFont = parentFont;
    }

    /**
     * Handle the scrolling for long labels that exceed the available screen
     * real estate.
     *
     * @param labelWidth the label width
     * @param flag         the focus flag
     */
    @Override
    protected final void updateScroll(int labelWidth, boolean flag) {
        // Nothing scrolls while the flag is false or the label fits.
        if (flag) {


            /* get the available width */
            int labelWidth1 = getPeerWidth() - this.x - width -
                    pickIcon(focused).getWidth();


            if (labelWidth1 <= 0 || labelWidth <= labelWidth1) {
                return;
            }


            // Below step 6 the label pauses. After that each tick moves it by 2 px: forward until
            // its end is visible, then back to offset 0. The step resets at each end, so the label
            // pauses there too. A 300 px label in 282 px stops at offset 18.
            if (scrollStep >= 6) {

                /* figure the pseudo-end of the label */
                if (scrolling == false) {
                    /* test whether to keep adding */
                    if (labelWidth <= (labelWidth1 + scrollOffset)) {


                        /* set the pointers to wrap around */
                        scrolling = true;
                        scrollStep = 0;
                    } else {

                        /* increment the displacement */
                        scrollOffset += 2;
                    }
                } else {

                    /* check whether to wrap around */
                    if (scrollOffset > 0) {
                        scrollOffset -= 2;
                    } else {

                        /* set the pointers to show the beginning */
                        scrolling = false;
                        scrollStep = 0;
                    }
                }


                /* repaint */
                repaint();

            } else {
                // A step of -1 triggers one repaint before counting starts.
                if (scrollStep == -1) {

                    /* repaint */
                    repaint();
                }


                /* update the step */
                ++scrollStep;
            }
        }
    }

    /**
     * Set the label.
     *
     * @param label    the label
     * @param mainFont the primary font
     */
    public final void setLabel(String label, FontMetrics mainFont) {
        // Both fields take the label font, but setTitle later overwrites font, which
        // paintBackground uses for measuring.
        this.font = mainFont;
        this.primaryFont = mainFont;


        super.setText2(label);
    }

    /**
     * Set the captions.
     *
     * @param hours   caption of the hours
     * @param minutes caption of the minutes
     */
    public final void setCaptions(String hours, String minutes) {
        this.hoursCaption = hours;
        this.minutesCaption = minutes;
    }


    /**
     * Set the highlight flag.
     *
     * @param flag highlighted flag
     */
    public final void setHighlighted(boolean flag) {
        this.highlighted = flag;
    }


    /**
     * Set the label colors.
     *
     * @param focusedColor   focus color
     * @param unfocusedColor unfocused color
     */
    public final void setColors2(int focusedColor, int unfocusedColor) {
        this.focusedColor = focusedColor;
        this.unfocusedColor = unfocusedColor;
    }


    /**
     * Set the secondary text colors.
     *
     * @param focused   focus color
     * @param unfocused unfocused color
     */
    public final void setIconColors(int focused, int unfocused) {
        this.focusedSubColor = focused;
        this.unfocusedSubColor = unfocused;
    }


    /**
     * Set the unit font.
     *
     * @param ascendingIconFont the unit font
     */
    public final void setUnitFont(FontMetrics ascendingIconFont) {
        this.unitFont = ascendingIconFont;
        // The separator is half the width of "1": a width of 9 gives 4.
        this.separatorWidth = unitFont.stringWidth("1") / 2;
    }


    /**
     * Set the icon font.
     *
     * @param iconFont the icon font
     */
    public final void setIconFont(FontMetrics iconFont) {
        this.iconFont = iconFont;
    }

    /**
     * Decide once whether the label needs scrolling, then paint.
     *
     * @param g the graphic context
     */
    @Override
    protected final void paintBackground(Graphics g) {
        /* make sure the widget only responds when necessary */
        if (multiline && refreshScheduled == false) {

            /* get the available width */
            int availableWidth = getPeerWidth() - this.x - width -
                    pickIcon(focused).getWidth();


            /* pre-calculate the label size */
            int labelWidth = FrogText.measureWidth(text, font, alternateFont);
            if (labelWidth <= availableWidth) {
                multiline = false;
            } else {

                TnuiCoreState.getInstance().schedule(this, 80);
            }


            /* set the flag */
            refreshScheduled = true;
        }

        super.paintBackground(g);
    }

    /**
     * Set the title, parsed into a text block, and its font.
     *
     * @param title     the title
     * @param titleFont title font
     */
    public final void setTitle(String title, FontMetrics titleFont) {
        // The title font replaces unitFont but not separatorWidth, so calling this after
        // setUnitFont keeps the old separator.
        this.font = titleFont;
        this.unitFont = titleFont;


        if (title == null) {
            this.textBlock = null;
        } else {

            this.textBlock = JunctionViewNode.parseLimited(title, -1);
        }


        // The redraw is requested only once a peer is attached.
        if (peer != null) {
            requestRedraw();
            repaint();
        }
    }


    /**
     * Always enables the multiline check, whatever the argument.
     *
     * @param multiline ignored
     */
    @Override
    public final void setMultiline(boolean multiline) {
        // Forcing true makes every showing check the width again; paintBackground turns it off
        // when the label fits.
        this.multiline = true;
    }

    /**
     * Draw the label, the title, the duration and the countdown.
     *
     * @param g the graphic context
     */
    @Override
    public final void paint(Graphics g) {
        // continuity is a cursor that starts at the right edge and moves left as right-aligned
        // parts are drawn.
        boolean isFocused = focused;


        /* set the continuation */
        int continuity = getPeerWidth() - width;


        /* set the pre-arrow */
        Image preArrowImage = pickIcon(isFocused);
        if (preArrowImage != null) {

            /* set the absolute position */
            g.drawImage2(preArrowImage,
                    getPeerWidth() - width,
                    (getPeerHeight() - preArrowImage.getHeight()) / 2,
                    24);


            /* update the continuation */
            continuity -= preArrowImage.getWidth();
        }


        /* prepare the graphic context */
        g.setColor(isFocused ? focusedColor : unfocusedColor);


        /* collect the offsets */
        int ascendingOffset = 0;
        // The caption font wins over the unit font. With neither set, the offset is 0, which
        // selects the two-way split of the free height.
        if (captionFont != null) {
            ascendingOffset = captionFont.getHeight();
        } else if (unitFont != null) {
            ascendingOffset = unitFont.getHeight();
        }


        /* special treatment for rectangular labels */
        boolean rectangle = ascendingOffset > 0;


        /* get the height */
        int distanceLabelHeight = getHeightStyle();


        /* calculate the text height */
        int textHeight =
                distanceLabelHeight - primaryFont.getHeight() - ascendingOffset;


        /* distribute the free height */
        if (rectangle) {
            gap = textHeight / 3;
        } else {
            gap = textHeight / 2;
        }


        int startX = this.x;
        int startY = gap;


        /* grab the text */
        TextSegments label = text;
        FontMetrics labelMainFont = primaryFont;
        // The label text and primaryFont must be set through setLabel before drawing, or these
        // calls throw.
        label.start = 0;


        FrogText.measureWidth(label, labelMainFont, labelMainFont);
        startY = drawTextBlock(g, startX, startY, label, labelMainFont);


        /* draw the title field */
        g.setColor(pickColor(isFocused));
        startY = drawTextBlock(g, startX, startY, textBlock, unitFont);


        /* get the tip */
        startY = distanceLabelHeight - gap;


        // The duration and countdown are drawn only when there is no title.
        if (textBlock == null) {

            /* set the focus color */
            g.setColor(isFocused ? focusedColor : subColor);


            /* draw the hours block */
            startX = drawTwoLabels(g, startX, startY, hours, hoursCaption);


            /* draw the minutes block */
            startX = drawTwoLabels(g, startX, startY, minutes,
                    minutesCaption);


            /* draw the countdown caption if any */
            g.setColor(pickColor(isFocused));
            // The countdown is drawn right to left: caption, minutes caption above it, then the
            // value, each to the left of the previous part.
            if (countdownValue != null) {
                g.setFont(iconFont);
                g.drawText(countdownCaption, continuity, startY - 2,
                        40);
                continuity -= iconFont.stringWidth(countdownCaption);


                /* draw the minutes caption */
                g.drawText(minutesCaption, continuity,
                        startY - 2 - iconFont.getHeight(),
                        36);
                continuity -= separatorWidth;


                /* draw the countdown value */
                g.setFont(captionFont);

                g.drawText(countdownValue, continuity, startY, 40);
            }
        }


        // Two 1 px lines, darker over lighter, are drawn only on a highlighted item that is not
        // focused. For example, with x=10, width=16 and a field width of 320, they run from 5 to
        // 307.
        if (highlighted && !isFocused) {
            /* draw separator line */
            int y = distanceLabelHeight - 2;


            /* calculate x boundaries */
            int separatorStart = this.x / 2;
            int separatorEnd = getPeerWidth() -
                    ((this.x + width) / 2);


            g.setColor(0xFFC5C5C5);
            g.drawLine(separatorStart, y, separatorEnd, y);


            g.setColor(0xFFFBFBFB);
            g.drawLine(separatorStart, y + 1, separatorEnd, y + 1);
        }
    }


    /**
     * The timer is removed before the base class deactivates.
     */
    @Override
    protected final void onHide() {
        /* unregister the scrolling */
        TnuiCoreState.getInstance().unregister(this);


        super.onHide();
    }

    /**
     * The empty body means the inherited release behaviour never runs.
     */
    @Override
    protected final void updateRegistration() {
    }
}
