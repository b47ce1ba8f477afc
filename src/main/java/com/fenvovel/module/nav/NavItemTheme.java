package com.fenvovel.module.nav;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;

/**
 * Shared state flags and background colours of the navigation widgets.
 */
public final class NavItemTheme {

    private static int STATE_DEFAULT = 0;
    private static int STATE_HIGHLIGHT = 1;
    private static int STATE_SELECTED = 2;
    
    private static NavItemTheme INSTANCE = new NavItemTheme();
    
    /**
     * Both colour arrays are indexed by the STATE values: default, highlight, selected. They must
     * keep three entries in this order.
     */
    private int[] fillColors = {
        0xff1c5774,
        0xff990000,
        0xff808080};
    
    private int[] borderColors = {
            0xff1b3847,
            0xff660000,
            0xff666666};
    
    /**
     * These flags are shared by all navigation widgets through the single instance.
     */
    boolean selected;

    boolean highlighted;
    
    boolean active;

    private NavItemTheme() {
    }
    
    public static NavItemTheme getInstance() {
        return INSTANCE;
    }
    
    public final void drawBackground(final Graphics g, final Widget item, final boolean border) {
        final int w = item.getPeerWidth();
        final int h = item.getPeerHeight();
        final int state;
        
        // Selected takes priority over active. highlighted does not change these colours; it only
        // picks the status text in RouteProgressView.
        if (selected) {
            state = STATE_SELECTED;
        } else if (active) {
            state = STATE_HIGHLIGHT;
        } else {
            state = STATE_DEFAULT;
        }
        g.setColor(fillColors[state]);
        g.fillRect(0, 0, w, h);
        if (border) {
            g.setColor(borderColors[state]);
            g.drawRect(w - 1, 0, w - 1, h - 1);
        }
    }

    /**
     * Sets the selected state.
     *
     * @param selected Selection state.
     */
    public final void setSelected(final boolean selected) {
        this.selected = selected;
    }

    /**
     * Sets the highlighted state.
     *
     * @param highlighted Highlighting state.
     */
    public final void setHighlighted(final boolean highlighted) {
        this.highlighted = highlighted;
    }

    /**
     * Returns the active state.
     *
     * @return true if active, false otherwise.
     */
    public final boolean isActive() {
        return active;
    }

    /**
     * Sets the active state.
     *
     * @param active Active state.
     */
    public final void setActive(final boolean active) {
        this.active = active;
    }
}
