package com.fenvovel.ui.frogui.widget;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;

/**
 * Invisible widget whose width and height styles are kept at least 1.
 */
public final class MinSizeWidget extends Widget {

    public MinSizeWidget(int id) {
        super(id);
        setPeerVisible(false);
    }

    /**
     * Any zero or negative height or width style is raised to 1. Positive values are left as they
     * are.
     */
    public final void onScrollChanged(int scrollX, int scrollY) {
        if (getHeightStyle() <= 0)
            setHeightStyle(1);
        if (getWidthStyle() <= 0)
            setWidthStyle(1);
    }

    protected final void paint(Graphics g) {
    }

}
