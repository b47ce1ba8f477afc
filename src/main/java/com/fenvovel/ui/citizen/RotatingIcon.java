/*
 * Widget that draws the header image centred at the top and, along its bottom edge, a label
 * preceded by an icon drawn with currentAngle. Its angle, target, start time and expanded flag are
 * package fields shared with the start, set-angle and step tasks. A start task records the time
 * and schedules the icon, and each type-5 message with value 1 then posts an AnimateStepTask,
 * which moves the angle forward and repaints. Width and height are published as theme entries
 * -10000000 and -10000001.
 */
package com.fenvovel.ui.citizen;

import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.core.DisplayCanvas;
import com.fenvovel.tnui.core.EventHandler2;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.FontMetrics;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.GraphicsFactory;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.UiFactory;
import com.fenvovel.util.BoxingCache;

final class RotatingIcon extends Widget {
    int currentAngle;
    int targetAngle;
    long startTime;
    String label;
    /**
     * True in the expanded state; the start and set-angle tasks update it, and
     * BottomPanel.isExpanded reads it.
     */
    boolean expanded;
    private Image icon;
    private FontMetrics textFont;
    private int textColor;

    public RotatingIcon(int id, int width, int height, Image icon, String label, FontMetrics font, int textColor) {
        super(0);
        this.currentAngle = 0;
        this.icon = icon;
        this.label = label;
        this.textFont = font;
        this.expanded = true;
        this.textColor = textColor;
        this.getTheme().put(-10000000, new EventHandler2(BoxingCache.valueOf(0), new TopValueSupplier(this, width)));
        this.getTheme().put(-10000001, new EventHandler2(BoxingCache.valueOf(0), new BottomValueSupplier(this, height)));
    }

    @Override
    protected boolean onEvent(CoreMessage msg) {
        boolean handled = true;
        // Other message types go to the superclass, while type 5 always counts as handled whatever
        // its value.
        if (msg.type == 5) {
            if (msg.holder.value == 1) {
                RotatingIcon.runOnUiThread(new AnimateStepTask(this));
            }
        } else {
            handled = super.onEvent(msg);
        }
        return handled;
    }

    /**
     * Posts r through the shared display canvas, so every task in this package runs on the UI
     * thread.
     */
    static void runOnUiThread(Runnable r) {
        ((DisplayCanvas)GraphicsFactory.instance).runOnUiThread2(r);
    }

    @Override
    protected void paint(Graphics g) {
        int w = this.getPeerWidth();
        int h = this.getPeerHeight();
        // Double the cached value is used as the gap between icon and label and as the header's
        // top offset; the single value is the bottom margin.
        int labelPadding = UiFactory.getInstance().getCachedValue() << 1;
        int titlePadding = UiFactory.getInstance().getCachedValue();
        g.drawImage2(BottomPanel.headerIcon, w >> 1, labelPadding, 17);
        int ih = this.icon.getHeight();
        int iw = this.icon.getWidth();
        int tw = this.textFont.stringWidth(this.label);
        // Centres icon, gap and label as one block; a width of 200 with a 20-wide icon, a gap of 8
        // and a label of 60 gives x = 56.
        int x = (w - (iw + labelPadding + tw)) >> 1;
        // The baseline sits above the bottom margin by half the taller of the icon height and the
        // font ascent.
        int baseLine = h - titlePadding - (Math.max(ih, this.textFont.getAscent()) >> 1);
        g.setFont(this.textFont);
        g.setColor(this.textColor);
        g.drawText(this.label, x + iw + labelPadding, baseLine, 6);
        int cx = x + (iw >> 1);
        // Moves the origin to the icon's centre so that it is drawn at 0,0 with the current angle,
        // then moves the origin back for later painting.
        g.translate(cx, baseLine);
        g.setStyle(this.currentAngle);
        g.drawImage2(this.icon, 0, 0, 3);
        g.translate(-cx, -baseLine);
    }

    @Override
    protected void updateRegistration() {
    }
}
