package com.fenvovel.module.nav;

import com.fenvovel.tnui.core.Widget;
import com.fenvovel.tnui.graphics.Graphics;

/**
 * Source type the moving map checks for in its tap handling (a tap on the turn list restarts the route popup's timer).
 */
public class TurnListWidget extends Widget {
    public TurnListWidget(int id) {
        super(id);
    }

    @Override
    protected void paint(Graphics g) {
        NavItemTheme.getInstance().drawBackground(g, this, false);
    }
}
