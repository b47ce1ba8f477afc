/*
 * Widget that draws optional start and end icons at its position shifted back by a set offset,
 * then a grey one-pixel border and, if one is attached, a spinner panel on top. While a panel is
 * attached, every message triggers a repaint and is reported handled.
 */
package com.fenvovel.module.destination;

import com.fenvovel.tnui.core.TnuiCoreState;
import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.core.CoreMessage;
import com.fenvovel.tnui.graphics.Graphics;
import com.fenvovel.tnui.graphics.Image;
import com.fenvovel.ui.citizen.SpinnerWidget;

import java.util.Vector;

public final class MarkerOverlay extends Widget {

    private int offsetX, offsetY;

    private SpinnerWidget panel;

    private Image startIcon, endIcon;

    public MarkerOverlay(int focusType) {
        super(3014);
        new Vector();
        new Vector();
        offsetX = offsetY = 0;

        panel = null;

        startIcon = endIcon = null;
    }

    /**
     * The offset is subtracted in paint: x 100 with offset 10 draws the icons at 90.
     */
    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    public void setStartIcon(Image icon) {
        startIcon = icon;
    }

    public void setEndIcon(Image icon) {
        endIcon = icon;
    }

    public void attachPanel(SpinnerWidget panel) {
        // Only the first panel is kept; later calls do nothing until clear releases it.
        if (this.panel == null) {
            this.panel = panel;
            this.panel.setActive3(true);
            this.panel.setCircular(true);
        }
    }

    public void clear() {
        if (panel != null) {
            panel.setActive3(false);
            panel = null;
        }
    }

    protected final boolean onEvent(CoreMessage msg) {
        boolean ret = false;
        if (panel != null) {
            repaint();
            ret = true;
        }
        return ret;
    }

    @Override
    protected void paint(Graphics g) {
        int x = this.x - offsetX;
        int y = this.y - offsetY;
        if (startIcon != null) {
            // Both icons use the same point and anchor 20, so the end icon is painted over the
            // start icon.
            g.drawImage2(startIcon, x, y, 20);
        }
        if (endIcon != null) {
            g.drawImage2(endIcon, x, y, 20);
        }

        int left = 0 + this.x;
        int top = 0 + this.y;
        // The border is inset so its right and bottom edges fall on the last pixel, at w - 1 and h
        // - 1.
        int w = this.widthStyle;
        int h = this.heightStyle;

        g.setColor(0xffb2b2b2);
        g.drawLine(left, top, left, top + h - 1);
        g.drawLine(left, top, left + w - 1, top);
        g.drawLine(left, top + h - 1, left + w - 1, top + h - 1);
        g.drawLine(left + w - 1, top, left + w - 1, top + h - 1);

        if (panel != null) {
            panel.paintWithBorders(g);
        }

    }

    @Override
    protected final void onHide() {
        // Unregisters on hide and ignores any exception; the attached panel stays until clear is
        // called.
        super.onHide();
        try {
            TnuiCoreState.getInstance().unregister(this);

        }
        catch (Exception e) {

        }

    }

}
