package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.tnui.graphics.Rect2;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.ui.frogui.widget.ClickableWidget;

/**
 * A horizontal progress bar widget that smoothly animates
 * from its current progress toward a target cap value,
 * with a configurable maximum and automatic redraw on progress changes.
 */
public class ProgressBarWidget extends ClickableWidget {
    protected int minValue = 0;
    protected int maxValue = 100;
    protected int progress = 0;
    /**
     * Reads maxValue, so it must stay declared after maxValue; it starts at 100.
     */
    private int targetProgress = maxValue;
    private int displayedProgress = 0;
    private int frameCounter = 0;
    private int stepSize = 1;
    private FontMetrics barStyle;

    /**
     * Creates a new progress bar widget with default range 0..100.
     *
     * @param peerWidgetValues value passed on to the base widget
     */
    public ProgressBarWidget(int peerWidgetValues) {
        super(peerWidgetValues);
    }

    @Override
    protected final void paintBackground(Graphics g) {
    }

    /**
     * Renders the progress bar representation onto the given graphics context.
     *
     * @param g Graphics context
     */
    @Override
    protected void paint(Graphics g) {
        // Nothing is drawn at zero or outside the range.
        if (progress > 0 && progress <= maxValue) {
            drawBar(g);
        }
    }

    /**
     * Advances the animation by one frame.
     */
    @Override
    protected void onTick() {
        // Advances one percent every stepSize frames. stepSize is 100 / remaining, capped at 20,
        // so the bar slows near the end: 50 done gives 2, 95 done gives 20. At 100 nothing is
        // remaining, so stepSize is kept and there is no division by zero.
        if (frameCounter % stepSize == 0) {
            int remaining = 100 - displayedProgress;
            if (remaining > 0) {
                stepSize = 100 / remaining;
                frameCounter = 0;
            }
            if (stepSize > 20) {
                stepSize = 20;
            }
            displayedProgress++;
            // displayedProgress never passes the target cap.
            if (displayedProgress > targetProgress) {
                displayedProgress = targetProgress;
            }
            // Scales percent to the range, e.g. 40 with maxValue 200 gives 80.
            progress = displayedProgress * maxValue / 100;
            repaint();
        }
        frameCounter++;
    }

    /**
     * Sets the font style to be used when drawing progress text.
     *
     * @param fm font metrics to use for text rendering
     */
    public final void setFont(FontMetrics fm) {
        barStyle = fm;
        // Redraws only once a peer is attached.
        if (peer != null) {
            requestRedraw();
            repaint();
        }
    }

    /**
     * Sets the displayed progress value. Only applies if value is in range 0..maxValue.
     *
     * @param value progress in the range 0..maxValue
     */
    public final void setProgress(int value) {
        // Out-of-range values are silently ignored.
        if (value >= 0 && value <= maxValue) {
            progress = value;
            displayedProgress = value;
            // Raises the cap only when it is below the new value, e.g. value 100 with maxValue 100
            // gives a cap of 100.
            if (targetProgress < value) {
                targetProgress = maxValue * value / 100;
            }
        }
    }

    /**
     * Sets the target animation cap. Note that this currently caps at 99 regardless.
     *
     * @param target target progress cap (currently hardcoded to 99)
     */
    public final void setTargetCap(int target) {
        targetProgress = 99;
    }

    /**
     * Draws the two-part progress bar: the filled part and the remaining part.
     * Clips each part to its own area and renders the percentage text.
     *
     * @param g graphics context
     */
    protected final void drawBar(Graphics g) {
        if (theme != null) {
            int peerW = getPeerWidth();
            int peerH = getPeerHeight();
            // Padding that would overflow the peer is dropped to zero.
            if (x + width > peerW) {
                x = 0;
                width = 0;
            }
            if (y + height > peerH) {
                y = 0;
                height = 0;
            }
            int remainWidth = peerW - x - width;
            // Fill is proportional to progress, e.g. 40 of 100 over 200 pixels gives 80.
            int fillWidth = progress * remainWidth / maxValue;
            int prevColor = g.getColor();
            g.setFont(barStyle);

            // The remaining part is drawn first with black text, then the filled part over it with
            // white text, each clipped. The label's color therefore switches at the fill edge.
            if (progress < maxValue) {
                EventHandler2 pel = theme.get(-10000007);
                Rect2 clipRight = new Rect2(x + fillWidth, y, peerW - width, peerH - height);
                drawPercentLabel(g, pel, clipRight, 0xFF000000);
            }
            if (progress > 0) {
                EventHandler2 pel = theme.get(-10000006);
                Rect2 clipLeft = new Rect2(x, y, x + fillWidth, peerH - height);
                drawPercentLabel(g, pel, clipLeft, 0xFFFFFFFF);
            }
            g.setColor(prevColor);
        }
    }

    private void drawPercentLabel(Graphics g, EventHandler2 pel, Rect2 clip, int textColor) {
        if (pel != null) {
            Image img = pel.getImage();
            if (img != null) {
                int peerW = getPeerWidth();
                int peerH = getPeerHeight();
                // The element image is resized to the padded content area on every draw.
                img.setWidth(peerW - x - width);
                img.setHeight(peerH - y - height);
                g.setClipRect(clip);
                g.drawImage2(img, x, y, 20);
                g.setColor(textColor);
                String pct = progress + "%";
                int centerX = (peerW - x - width) / 2;
                int centerY = (peerH - y - height) / 2;
                g.drawText(pct, x + centerX, y - 1 + centerY, 3);
                g.flush();
            }
        }
    }

    @Override
    protected final void updateRegistration() {
    }

    @Override
    protected final void onDismiss() {
        // Resets progress and stops any animation timer.
        progress = 0;
        TnuiCoreState.getInstance().unregister(this);
    }
}
